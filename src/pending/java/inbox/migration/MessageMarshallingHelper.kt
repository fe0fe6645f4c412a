/*
 * Turns one inbox database row into an InboxMessage. Column 2 is decrypted and parsed as the JSON
 * payload. The campaign id comes from column 6, or from the payload's gcm_campaign_id. Columns 0,
 * 3 and 5 are read directly. Columns 1 and 4 are read as epoch milliseconds, formatted with
 * DateFormatUtils and passed to k1_2.D. Any exception is logged and gives null.
 */
package inbox.migration

import android.content.Context
import android.database.Cursor
import com.google.crypto.tink.shaded.protobuf.k1_2
import core.DateFormatUtils
import logging.Logger
import model.InboxMessage
import org.json.JSONObject
import model.SdkInstance
import security.MessageDecryptor
import java.util.Date

class MessageMarshallingHelper(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    private val tag = "InboxCore_3.0.0_MarshallingHelper"

    fun cursorToInboxEntity(cursor: Cursor): InboxMessage? {
        try {
            val decryptedMessage = MessageDecryptor.decrypt(context, sdkInstance, cursor.getString(2))
            val payload = JSONObject(decryptedMessage)
            // A null or blank column falls back to the payload. A missing key makes getString
            // throw, which ends in a null result.
            val campaignId = cursor.getString(6).takeIf { !it.isNullOrBlank() }
                ?: payload.getString(
                    "gcm_campaign_id"
                )
            return InboxMessage(
                id = cursor.getLong(0),
                campaignId = campaignId,
                messageType = cursor.getInt(3),
                tag = cursor.getString(5),
                dateTime = k1_2.D(DateFormatUtils.format(Date(cursor.getLong(1)))),
                ttl = k1_2.D(DateFormatUtils.format(Date(cursor.getLong(4)))),
                payload = payload.toString()
            )
        } catch (e: Exception) {
            Logger.log(1, e) { "$tag cursorToInboxEntity() : " }
        }
        return null
    }
}
