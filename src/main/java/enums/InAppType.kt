/*
 * Two in-app content kinds, native or HTML, and a single campaign subtype.
 */
package enums

enum class InAppType {
    NATIVE,
    HTML
}

enum class CampaignSubType {
    GENERAL
}
