/*
 * Loads a raw text resource as a card template when the object is constructed. It then fills the
 * expiry placeholder from the user's profile. applyExpiryDate rewrites the stored template string
 * in place.
 */
package app.loyalty

import android.content.Context
import app.account.model.UserProfile
import app.extensions.replacePlaceholder
import app.logging.PayloadUtil
import alraro.esaad.ae.esaad_alraro.R
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LoyaltyCardTemplate(private val context: Context, private val expiryProvider: UserProfile?)
{
    /**
     * The template is read eagerly during construction, so a missing or unreadable resource makes
     * the constructor throw RuntimeException.
     */
    private var template = readRawResource(R.raw.samsung_wallet_loyalty)

    fun readRawResource(resourceId: Int) : String
    {
        try
        {
            val inputStream = context.resources.openRawResource(resourceId)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String? = reader.readLine()
            while (line != null)
            {
                // readLine strips line endings, and a '\n' is added back after each line. As a
                // result, CRLF input comes out as LF and any non-empty result ends with a newline.
                stringBuilder.append(line).append('\n')
                line = reader.readLine()
            }
            reader.close()
            inputStream.close()
            return stringBuilder.toString()
        }
        catch (e: Exception)
        {
            PayloadUtil.logTrace("Error reading file: ${e.localizedMessage}")
            throw RuntimeException(e)
        }
    }

    fun applyExpiryDate()
    {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val expiry = expiryProvider?.accountExpiry
        // A null profile, a null expiry or an empty string leaves the template unchanged.
        if (expiry.isNullOrEmpty()) return
        // DateFormat.parse throws ParseException when the text does not start in dd/MM/yyyy form.
        // The parsed date is midnight in the device's default time zone.
        val date: Date? = sdf.parse(expiry)
        // The placeholder receives the expiry as epoch milliseconds written as a decimal string.
        template = template.replacePlaceholder("{expiryDate}", date?.time.toString())
    }
}
