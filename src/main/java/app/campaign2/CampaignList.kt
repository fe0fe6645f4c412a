/*
 * Groups campaigns with validFrom and validUntil bounds, both stored as Long values.
 */
package app.campaign2

import entities.Campaign

class CampaignList(
    val campaigns: List<Campaign>,
    val validFrom: Long,
    val validUntil: Long
)
