/*
 * Follows one success story from the list, opened through the SUCCESS_STORIES flag, to its detail
 * screen and then to its video player. Each screen is launched from a copy of the intent the
 * screen before it started. Polling is needed because both the list and the details fill in after
 * launch.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.data.model.SuccessStory
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.SuccessDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.youtube.YoutubePlay
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.youtube.player.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older version's success stories: the list (kept in Room), a story's details and its video. */
@RunWith(RobolectricTestRunner::class)
class OldStoriesTest : OldDealsAppTest() {

    @Test
    fun aStoryOpensFromTheListAndPlaysItsVideo() {
        val page = launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java).putExtra("SUCCESS_STORIES", true))
        val list = page.findViewById<RecyclerView>(R.id.recyclerViewSuccess)
        // Waits for both stories and for the first row's title to be bound. laidOut gives the list
        // rows, and a count of 2 alone can be reached before any row shows text.
        runUntil { list.adapter!!.itemCount == 2 && list.laidOut().getChildAt(0).findViewById<TextView>(R.id.textViewTitle).text.isNotEmpty() }
        val row = list.getChildAt(0)
        assertEquals("Fit together", row.findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.img_play_story).visibility)
        row.findViewById<View>(R.id.card_item).performClick()
        val opened = started(page)!!
        // The tapped row's story must travel as a parcelable under SUCCESS_DATA. The first row is
        // expected to hold the story with id 2.
        assertEquals(2, opened.getParcelableExtra<SuccessStory>("SUCCESS_DATA")!!.id)

        // Intent(opened) copies the started intent, so the detail screen gets the same story
        // extra.
        val detail = launch(SuccessDetailActivity::class.java, Intent(opened))
        runUntil { detail.findViewById<TextView>(R.id.textViewInfoOverview).text.isNotEmpty() }
        assertEquals("Three colleagues joined a gym with the programme's discount and ran their first race.",
            detail.findViewById<TextView>(R.id.textViewInfoOverview).text.toString())
        detail.findViewById<View>(R.id.open_video_player).performClick()
        val video = launch(YoutubePlay::class.java, Intent(started(detail)!!))
        // After one second, the player view's first child is a TextView whose text must name
        // YouTube and the video id abcdefghijk.
        waitFor(1)
        assertEquals("YouTube abcdefghijk", (video.findViewById<YouTubePlayerView>(R.id.videoView).getChildAt(0) as TextView).text.toString())
    }
}
