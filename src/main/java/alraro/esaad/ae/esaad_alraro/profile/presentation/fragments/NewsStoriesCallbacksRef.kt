/*
 * Opens the news details screen when a news story is clicked; any other object passed in does
 * nothing. The navigation bundle carries the source screen, the current top-bar title, the
 * showNews flag and the story id as text.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.textview.MaterialTextView
import alraro.esaad.ae.esaad_alraro.R
import model.NewsStoriesData

class NewsStoriesCallbacksRef(
    private val newsStoriesListFragment: NewsStoriesListFragment
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        if (p1 is NewsStoriesData) {
            val newsStory = p1

            val action = newsStoriesListFragment.findNavController()
            action.navigate(
                R.id.action_newsStoriesListFragment_to_newsDetailsFragment,
                Bundle().apply {
                    putString("source_screen", "NEWS_STORIES_LIST")
                    // The title is trimmed. The cast and the !! throw if the binding is null or
                    // tvTitle is not a MaterialTextView.
                    putString(
                        "screen_title",
                        (newsStoriesListFragment.binding!!.topBar.tvTitle as MaterialTextView)
                            .text.toString()
                            .trim()
                    )
                    putBoolean("show_news", newsStoriesListFragment.showNews)
                    putString("id", newsStory.id.toString())
                }
            )
        }
    }

}
