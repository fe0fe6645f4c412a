/*
 * Navigates from help and support to the web view destination with a bundle. The bundle's "title"
 * entry is the localized FAQs string, and its "url" entry is faqsUrl from the stored success data
 * configs. If the success data or its configs is null, the url entry is put as null.
 */
package app.profile.details

import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen
import kotlin.jvm.internal.Lambda

class HelpAndSupportOpenFaqs(
    val screen: HelpAndSupportScreen,
    val context: Context
) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        screen.findNavController().navigate(
            R.id.action_helpAndSupportScreen_to_webViewScreen,
            Bundle().apply {
                putString("title", context.getString(R.string.faqs))
                putString(
                    "url",
                    screen.mAppSharedStorage
                        .getSuccessData()
                        ?.configs
                        ?.faqsUrl
                )
            }
        )
    }
}
