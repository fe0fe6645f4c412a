/*
 * Describes one scheduled sync by id, interval, type and an optional PersistableBundle of extras.
 */
package payload

import android.os.PersistableBundle

class SyncMeta(
    val syncId: Int,
    val syncInterval: Long,
    val syncType: String,
    val extras: PersistableBundle? = null
) {
    /**
     * Three-argument form that leaves extras null.
     */
    constructor(
        syncId: Int,
        syncInterval: Long,
        syncType: String
    ) : this(syncId, syncInterval, syncType, null)

    /**
     * Prints all four fields, including extras, even when it is null.
     */
    override fun toString(): String {
        return "SyncMeta(id=$syncId, " +
            "syncInterval=$syncInterval, " +
            "syncType='$syncType', " +
            "extras=$extras)"
    }
}
