/*
 * Both functions ignore the context and the instance, so any text round-trips as given, empty text
 * included.
 */
package crypto

import android.content.Context
import model.SdkInstance

/**
 * What the SDK stores for an instance, as it is kept: the app does not switch the SDK's storage
 * encryption on, so the text is stored and read back unchanged.
 */
object MessageDecryptor {

    fun encrypt(context: Context, sdkInstance: SdkInstance, text: String): String = text

    fun decrypt(context: Context, sdkInstance: SdkInstance, text: String): String = text
}
