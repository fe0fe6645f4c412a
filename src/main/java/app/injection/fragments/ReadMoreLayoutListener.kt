/*
 * Runs once after the about text is laid out and unregisters itself before changing anything. Text
 * longer than six lines is capped at six and reset to the fragment's description, and the
 * read-more toggle is shown.
 */
package app.injection.fragments

import android.view.View
import android.view.ViewTreeObserver
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDetailFragment

class ReadMoreLayoutListener(
    private val fragment: MerchantDetailFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        with(fragment.binding!!) {
            tvAbout.viewTreeObserver
                .removeOnGlobalLayoutListener(this@ReadMoreLayoutListener)
            if (tvAbout.lineCount > 6) {
                tvAbout.maxLines = 6
                tvAbout.text = fragment.description
                tvReadMoreLess.visibility = View.VISIBLE
            }
        }
    }
}
