/*
 * Drives RankFragment in a bare FragmentActivity under Robolectric against a StandInBackend built
 * from JSON, and checks what the ranking list shows and what tapping a row starts. Each test calls
 * open first. open stores the backend for the After hook, points the app at the backend through
 * the zero.base.url property and attaches the fragment. Waits use waitFor and waitForText, defined
 * in RecommendFeedTest, which idle the main looper while background requests answer.
 */
package com.dalsalor.zero.main.home.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalsalor.zero.testing.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RankFragmentTest {
    /**
     * Nullable so that stop has nothing to do when a test ends before open has stored a backend.
     */
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend): FragmentActivity {
        this.backend = backend
        // Set before the fragment is added, so that its first requests already go to the url that
        // start returned.
        System.setProperty("zero.base.url", backend.start())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment before open returns, so the test can look up its views
        // at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RankFragment.newInstance()).commitNow()
        return activity
    }

    @Test
    fun aRankingPagesItsGamesAndAnotherTagShowsItsOwn() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        val root = activity.window.decorView
        assertNotNull(waitForText(root, "Star Knights"))
        val list = activity.findViewById<RecyclerView>(com.dalsalor.zerohly.R.id.recycler_view)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The started activity is only recorded by the shadow; reading GAME_ID with default 0
        // means a missing extra fails the check.
        assertEquals(101, shadowOf(activity).nextStartedActivity.getIntExtra(GameInfoActivity.GAME_ID, 0))

        // Each round either finds more than 12 items or scrolls 500 px and returns null so that
        // waitFor tries again; the next assertion then requires exactly two gamepage requests.
        assertNotNull(waitFor { list.adapter!!.itemCount.takeIf { it > 12 } ?: run { list.scrollBy(0, 500); null } })
        assertEquals(2, backend!!.requests.count { it == "GET rankinglist/tag/gamepage" })

        // findViewWithText takes the first view matching "New", and the list is then expected to
        // hold only that tag's game.
        root.findViewWithText("New").performClick()
        assertNotNull(waitFor { list.adapter!!.itemCount.takeIf { it == 2 } }) // one game and the footer
        assertNotNull(waitForText(root, "Dragon Valley"))
    }

    @Test
    fun withoutRankingsTheEmptyTextAndTheErrorShow() {
        // With an empty JSON the list request gets no answer, yet the fragment must show its empty
        // text and a toast carrying the backend's message.
        val activity = open(StandInBackend.fromJson("{}"))
        assertNotNull(waitForText(activity.window.decorView, "No games in this ranking"))
        assertEquals("not in stand-in data: rankinglist/tag/list", Screens.lastToast())
    }
}

/**
 * FIND_VIEWS_WITH_TEXT collects every view under this one whose text matches, and first throws
 * NoSuchElementException when nothing matches.
 */
private fun android.view.View.findViewWithText(text: String): android.view.View =
    ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.first()
