/*
 * Value holder for a campaign failure: numeric code, message and parsing-exception flag.
 */
package app.campaign2

data class CampaignError(
    val code: Int,
    val message: String,
    val hasParsingException: Boolean
)
