package cards.sync

/**
 * Why cards are synced; each type has its own minimum interval (SyncInterval).
 */
enum class SyncType {
    STARTUP, LOAD, REFRESH, INBOX_OPEN
}
