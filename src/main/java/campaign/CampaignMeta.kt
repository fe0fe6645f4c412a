package campaign

/** The campaign a tracked event came from, and where the campaign reached the user. */
class CampaignMeta
