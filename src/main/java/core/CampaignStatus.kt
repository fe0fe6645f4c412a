package core

/** Where an in-app campaign stands on the current screen. */
enum class CampaignStatus {
    SHOWN,
    CLICKED,
    DISMISSED
}
