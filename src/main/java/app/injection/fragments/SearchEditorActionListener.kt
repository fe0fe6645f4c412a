/*
 * On the keyboard's search action with a non-empty search field, logs the trimmed query to
 * analytics and then submits the search.
 */
package app.injection.fragments

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.common.data.AnalyticsTracker
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment

class SearchEditorActionListener(
    private val fragment: SearchOutletsFragment,
) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The length check uses untrimmed text, so "   " passes and an empty string is tracked.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && fragment.binding!!.etSearch.length() > 0) {
            AnalyticsTracker(fragment.requireContext()).trackSearchStringEvent(
                fragment.binding!!.etSearch.text
                    .toString()
                    .trim(),
            )
            fragment.submitSearchQuery()
        }
        // Every action returns true and is consumed.
        return true
    }
}
