/*
 * Checks the success stories list, a story's detail page and its video player, and then the list's
 * paging. The first test follows one story through three launched screens, each opened from the
 * intent the screen before it started. The second test reseeds the backend with 25 stories,
 * scrolls the list to its end several times and checks the item count after each scroll.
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
import backend.BackendServer
import backend.BackendState
import com.google.gson.JsonParser
import com.google.android.youtube.player.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The older version's success stories: the list (kept in Room), a story's details and its video. */
@RunWith(RobolectricTestRunner::class)
class OldStoriesTest : OldDealsAppTest() {

    @Test
    fun aStoryOpensFromTheListAndPlaysItsVideo() {
        val page = launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java).putExtra("SUCCESS_STORIES", true))
        val list = page.findViewById<RecyclerView>(R.id.recyclerViewSuccess)
        // The adapter can count two rows before they are bound, so the check also waits for the
        // first title to be filled in.
        runUntil { list.adapter!!.itemCount == 2 && list.laidOut().getChildAt(0).findViewById<TextView>(R.id.textViewTitle).text.isNotEmpty() }
        val row = list.getChildAt(0)
        assertEquals("Fit together", row.findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.img_play_story).visibility)
        row.findViewById<View>(R.id.card_item).performClick()
        val opened = started(page)!!
        // The first row is the story with id 2, passed whole as a parcelable in SUCCESS_DATA.
        assertEquals(2, opened.getParcelableExtra<SuccessStory>("SUCCESS_DATA")!!.id)

        val detail = launch(SuccessDetailActivity::class.java, Intent(opened))
        runUntil { detail.findViewById<TextView>(R.id.textViewInfoOverview).text.isNotEmpty() }
        assertEquals("Three colleagues joined a gym with the programme's discount and ran their first race.",
            detail.findViewById<TextView>(R.id.textViewInfoOverview).text.toString())
        detail.findViewById<View>(R.id.open_video_player).performClick()
        val video = launch(YoutubePlay::class.java, Intent(started(detail)!!))
        // One step lets the player screen set up its view before the view is read.
        waitFor(1)
        assertEquals("YouTube abcdefghijk", (video.findViewById<YouTubePlayerView>(R.id.videoView).getChildAt(0) as TextView).text.toString())
    }

    /** 25 stories come 10 to a page: at the end of the list the next page is asked for once and added, until one comes back empty. */
    @Test
    fun theListAddsTheNextPageOnceAtItsEnd() {
        val seed = JsonParser.parseString(File(BackendServer.DEFAULT_SEED).readText()).asJsonObject
        val stories = seed.getAsJsonObject("old").getAsJsonArray("stories")
        // Copies of the first story with ids 3 to 25 are added to the two seeded stories, making
        // 25 stories in all.
        for (i in 3..25) stories.add(stories[0].deepCopy().asJsonObject.apply { addProperty("id", i) })
        backend.stop()
        // The server restarts on the app's port with the edited seed. runCatching retries the
        // start until it succeeds, and the new server replaces backend for the rest of the test.
        runUntil { runCatching { backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port, BackendState(seed)).start() }.isSuccess }
        // The restarted server starts from the edited seed, so a session is opened again before
        // the list is launched.
        openSession()
        val page = launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java).putExtra("SUCCESS_STORIES", true))
        val list = page.findViewById<RecyclerView>(R.id.recyclerViewSuccess)
        // Each pass gives the list a 1080 × 640 size and scrolls far past its end, and three
        // passes let it reach the end again after new rows arrive.
        fun scrollToTheEnd() = repeat(3) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 640)
            list.scrollBy(0, 100_000)
        }
        runUntil { list.adapter!!.itemCount == 10 }
        // Starting from 10 rows, the first scroll adds page two (20 rows) and the second adds the
        // last five (25). The third scroll asks again but gets an empty page, so the count stays
        // at 25.
        for (count in listOf(20, 25, 25)) {
            scrollToTheEnd()
            runUntil { waitFor(1).let { list.adapter!!.itemCount == count } }
            // An extra step before the check catches a page that is requested or added twice.
            waitFor(1)
            assertEquals(count, list.adapter!!.itemCount)
        }
    }
}
