/*
 * Wraps a read-only list of string-to-string maps as the campaigns property.
 */
package app.campaigns

class CampaignList(
    val campaigns: List<Map<String, String>>
)
