package sdk

/** Whether in-app stats are kept, and how long (seconds) a stat is kept before it is dropped unsent. */
class StatsConfig(val isEnabled: Boolean, val expiry: Long)
