/*
 * Runs RecommendMainFragment in a bare FragmentActivity against a StandInBackend and checks the
 * top section, the cards, paging to the end, claiming a voucher in place and the card pager's tap.
 * open uses the shared data.json by default and stores the backend so the After hook can stop it.
 * The file also defines waitFor and waitForText, the polling helpers that the home and start-up
 * tests import. They step the Robolectric main looper in small slices and sleep between rounds so
 * that answers from background threads can post back.
 */
package com.dalsalor.zero.main.home.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.StandInBackend
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zerohly.R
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
class RecommendFeedTest {
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend = StandInBackend(File("stubs/backend/data.json"))): FragmentActivity {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RecommendMainFragment.newInstance()).commitNow()
        return activity
    }

    /** Scrolls the recommend list down until text shows. */
    private fun scrollTo(activity: FragmentActivity, text: String): String? {
        // The list is found through RECOMMEND_TEMPLATE_ID, converted with toInt for findViewById.
        val list = activity.findViewById<RecyclerView>(RecommendMainFragment.RECOMMEND_TEMPLATE_ID.toInt())
        // Each round either finds the exact text among the list's shown texts or scrolls 300 px
        // and yields null. After 200 rounds waitFor gives up with null, which fails the caller's
        // assertNotNull.
        return waitFor { Screens.texts(list).firstOrNull { it == text } ?: run { list.scrollBy(0, 300); null } }
    }

    @Test
    fun theRecommendPageShowsItsTopAndItsCardsAndLoadsTheNextPageAtTheEnd() {
        val activity = open()
        assertNotNull(waitForText(activity.window.decorView, "Top picks"))
        assertNotNull(scrollTo(activity, "剩余1小时31分"))
        assertNotNull(scrollTo(activity, "Sea Traders"))
        assertNotNull(scrollTo(activity, "Players also like"))
        assertNotNull(scrollTo(activity, "Last chance"))
        // Exactly two card-page POSTs are expected once Last chance is on screen, before the list
        // is scrolled on to its end text.
        assertEquals(2, backend!!.requests.count { it == "POST home/gethomecardpage" })
        assertNotNull(scrollTo(activity, "No more"))
    }

    @Test
    fun aVoucherIsClaimedInPlaceAndTheCardOpensItsGame() {
        val activity = open()
        assertNotNull(scrollTo(activity, "Vouchers to claim"))
        activity.findViewById<View>(R.id.btn_get_voucher_first).performClick()
        // The claim changes the row in place: the count must read 4 left and the button must be
        // disabled, with no reload of the feed.
        assertNotNull(waitFor { activity.findViewById<TextView>(R.id.tv_remaining_first).text.takeIf { it == "4 left" } })
        assertEquals(false, activity.findViewById<View>(R.id.btn_get_voucher_first).isEnabled)
        // a page built again (the row bound again) shows the claim too
        generateSequence(activity.findViewById<View>(R.id.btn_get_voucher_first).parent) { it.parent }
            .filterIsInstance<ViewPager>().first().adapter!!.notifyDataSetChanged()
        // Ids are looked up again because the rebuilt page may hold new views; the
        // generateSequence above climbs parent by parent from the button to its nearest ViewPager.
        assertNotNull(waitFor { activity.findViewById<TextView>(R.id.tv_remaining_first).text.takeIf { it == "4 left" } })
        assertEquals(false, activity.findViewById<View>(R.id.btn_get_voucher_first).isEnabled)
        // The game container's tap must start GameInfoActivity with the game id from data.json.
        activity.findViewById<View>(R.id.game_container).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GameInfoActivity::class.java.name, started.component!!.className)
        assertEquals(101, started.getIntExtra(GameInfoActivity.GAME_ID, 0))
    }

    @Test
    fun theCardPagerShowsTheInvestCardWhoseTapOpensThePersonalTab() {
        val activity = open()
        assertNotNull(waitForText(activity.window.decorView, "No card yet"))
        activity.findViewById<View>(R.id.card_view).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // EXTRA_TAB is read with default 0, so the value 3 can only come from the intent the card
        // built.
        assertEquals(3, started.getIntExtra(MainActivity.EXTRA_TAB, 0))
    }

    @Test
    fun anEmptyCardListShowsNoMoreAndAFailedTopStopsTheRefresh() {
        // Only an empty card page is answered and the top request fails, so the list must still
        // reach its end text and the refresh spinner must be stopped.
        val activity = open(StandInBackend.fromJson("""{"home/gethomecardpage": {"as": "dataPage", "records": []}}"""))
        assertNotNull(waitForText(activity.window.decorView, "No more"))
        val refresh = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refresh_layout)
        assertEquals(false, refresh.isRefreshing)
    }
}

/** Runs the main looper until check passes (requests run on background threads), for at most about 10 s. */
fun <T : Any> waitFor(check: () -> T?): T? {
    // Each round idles 20 ms of looper time and sleeps 50 ms, so 200 rounds advance the looper 4 s
    // and take at least 10 s of wall time; delayed posts inside that window also run.
    repeat(200) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        // A non-local return: the first non-null result of check leaves waitFor at once.
        check()?.let { return it }
        Thread.sleep(50)
    }
    return null
}

/**
 * Matches a whole shown text exactly, not part of one, over the texts that Screens.texts collects
 * under root.
 */
fun waitForText(root: View, text: String): String? = waitFor { Screens.texts(root).firstOrNull { it == text } }
