package models

/** Minimum seconds between syncs of each type, and between stats syncs. */
class SyncInterval(
    val startupInterval: Long,
    val loadInterval: Long,
    val refreshInterval: Long,
    val cardStatsSyncInterval: Long
)
