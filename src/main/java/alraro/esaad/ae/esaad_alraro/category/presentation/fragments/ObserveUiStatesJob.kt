package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits 500 ms, then re-enables the header action image on the main thread.
 */
class ObserveUiStatesJob(private val fragment: OutletListFragment) {
    suspend fun run() {
        // Suspends rather than blocks, so cancelling the calling scope during the wait skips the
        // re-enable.
        delay(500L)
        // View state must be changed on the main thread.
        withContext(Dispatchers.Main) {
            ObserveUiStatesEnableJob(fragment).run()
        }
    }
}
