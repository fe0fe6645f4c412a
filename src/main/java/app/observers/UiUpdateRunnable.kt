/*
 * Applies a small UI change to a CardListFragment when run, typically posted to the main thread:
 * kind 0 shows the new-updates view and attaches its click handler, and any other kind stops the
 * refresh spinner.
 */
package app.observers

import android.view.View
import app.ui.ClickDispatcher

class UiUpdateRunnable(private val f: CardListFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                val newUpdates = f.newUpdates
                newUpdates.setVisibility(View.VISIBLE)
                f.newUpdates.setOnClickListener(ClickDispatcher(f, 5))

            }

            else -> {
                val swipeRefreshLayout = f.swipeRefreshLayout
                swipeRefreshLayout.setRefreshing(false)

            }
        }
    }
}
