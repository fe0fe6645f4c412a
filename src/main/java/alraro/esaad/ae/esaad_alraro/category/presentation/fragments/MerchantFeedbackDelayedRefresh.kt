/*
 * A suspending action that waits 700 ms and then navigates the feedback fragment back; cancelling
 * the coroutine during the wait skips navigation.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.ui.util.navigateBack
import kotlinx.coroutines.delay

class MerchantFeedbackDelayedRefresh(
    private val fragment: MerchantFeedbackFragment,
) {

    suspend operator fun invoke() {
        delay(700L)
        fragment.navigateBack()
    }
}
