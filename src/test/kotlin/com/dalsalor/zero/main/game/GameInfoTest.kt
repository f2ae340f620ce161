package com.dalsalor.zero.main.game

import android.content.Intent
import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.main.game.activity.MessageReplayActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dalsalor.zero.testing.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class GameInfoTest {
    /**
     * The backend last handed to open; stop shuts it down, and open compares against it so that
     * reusing one backend does not start it again.
     */
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend, gameId: Int = 101): GameInfoActivity {
        // The property is set only when a different backend arrives, so the booking test can open
        // two activities against one started server.
        if (this.backend !== backend) System.setProperty("zero.base.url", backend.start())
        this.backend = backend
        val intent = Intent().putExtra(GameInfoActivity.GAME_ID, gameId)
        // setup() runs create, start and resume, so the activity's first requests are already
        // under way when the waits below begin.
        return Robolectric.buildActivity(GameInfoActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheDetailWithCommentsArticlesAndGamesAndLikesAComment() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        assertNotNull(waitForText(activity, "Star Knights"))
        assertNotNull(waitForText(activity, "Lead a band of knights across the stars."))
        assertNotNull(waitForText(activity, "Daily login gift: 100 diamonds"))
        assertNotNull(waitForText(activity, "Great game, the bosses are fun"))
        assertNotNull(waitForText(activity, "Dragon Valley"))
        val article = waitForText(activity, "Star Knights: a beginner's guide")!!
        // "3" is taken as the comment's like count; clicking its parent row and then finding "4"
        // shows the like raised the count by one.
        waitForText(activity, "3")!!.parent.let { (it as View).performClick() }
        assertNotNull(waitForText(activity, "4"))
        (article.parent as View).performClick()
        // The article row's click is recorded rather than launched, and the topic id travels as
        // the string "7001", not an int.
        assertEquals("7001", shadowOf(activity).nextStartedActivity.getStringExtra(GameTopicActivity.TOPIC_ID))
    }

    @Test
    fun aGameNotOnlineYetSetsItsNoticeAndOneInInternalTestIsBooked() {
        val backend = StandInBackend(File("stubs/backend/data.json"))
        // Game 109 offers the online-notice button and game 107 the internal-test booking; both
        // presses must end on the notice-set text.
        for ((gameId, button) in listOf(109 to R.string.download_online_notice, 107 to R.string.download_book_test)) {
            val activity = open(backend, gameId)
            waitForText(activity, activity.getString(button))!!.performClick()
            assertNotNull(waitForText(activity, activity.getString(R.string.download_notice_set)))
        }
        // Only the latest toast is checked, so this covers the second pass, the booking for game
        // 107.
        assertEquals("Booked: we will tell you when the test opens", Screens.lastToast())
        // containsAll ignores order and any other recorded requests; it only needs both POSTs to
        // be present.
        assertTrue(backend.requests.containsAll(listOf("POST game/onlineGame", "POST game/internalTestOnlineGame")))
    }

    @Test
    fun theTradeTabListsTheAccountsForSaleAndOpensOne() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        waitForText(activity, activity.getString(R.string.game_trade_tab))!!.performClick()
        val offer = waitForText(activity, "Level 60 knight, 12 heroes")!!
        ((offer.parent as View).parent as View).findViewById<View>(R.id.mask).performClick()
        assertEquals("https://share.example/accountTradeSale/detail/9001",
            shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun theVipTabListsTheGamesPrivileges() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        waitForText(activity, activity.getString(R.string.game_vip_tab))!!.performClick()
        assertNotNull(waitForText(activity, "Daily 120 diamonds, a mount"))
    }

    @Test
    fun noAccountForSaleOrVipPrivilegeShowsTheEmptyStates() {
        // This data has the trade page route with no records and nothing for the VIP privileges,
        // so each tab must fall back to its empty-state text.
        val activity = open(StandInBackend.fromJson("""{"accountSale/gameAccountSalePage": {"as": "data", "records": []}}"""))
        waitForText(activity, activity.getString(R.string.game_trade_tab))!!.performClick()
        assertNotNull(waitForText(activity, activity.getString(R.string.no_characters_for_sale)))
        waitForText(activity, activity.getString(R.string.game_vip_tab))!!.performClick()
        assertNotNull(waitForText(activity, activity.getString(R.string.game_vip_empty)))
    }

    @Test
    fun theCommentTabFiltersGuidesLikesDeletesAndOpensReplies() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        waitForText(activity, activity.getString(R.string.game_comment_tab))!!.performClick()
        assertNotNull(waitForText(activity, "Too many ads"))
        waitForText(activity, activity.getString(R.string.comment_type_raiders))!!.performClick()
        assertNotNull(waitForText(activity, "Guide: reach level 10 before the first boss"))
        // Checking that the plain comment has gone proves the guide filter replaced the list
        // rather than only adding guides to it.
        assertTrue(waitUntilGone(activity, "Too many ads"))
        val row = waitForText(activity, "Guide: reach level 10 before the first boss")!!.parent.parent as View
        row.findViewById<View>(R.id.ll_praise).performClick()
        assertNotNull(waitForText(activity, "4"))
        row.findViewById<View>(R.id.tv_reply).performClick()
        val reply = shadowOf(activity).nextStartedActivity
        // The default of 0 makes a missing extra fail the equality check instead of passing
        // unnoticed.
        assertEquals(502, reply.getIntExtra(MessageReplayActivity.COMMENT_ID, 0))
        row.findViewById<View>(R.id.tv_delete).performClick()
        assertTrue(waitUntilGone(activity, "Guide: reach level 10 before the first boss"))
    }

    @Test
    fun aFailedCommentPageShowsTheRetryView() {
        // With an empty data map the backend has nothing to serve, so the comment page request
        // fails and the retry text is expected.
        val activity = open(StandInBackend.fromJson("{}"))
        waitForText(activity, activity.getString(R.string.game_comment_tab))!!.performClick()
        assertNotNull(waitForText(activity, activity.getString(R.string.load_failed_tap_retry)))
    }
}

/** Runs the main looper until no shown TextView has the text; false if it is still there after about 3 s. */
fun waitUntilGone(activity: android.app.Activity, text: String): Boolean {
    // A depth-first walk over the view tree; because isShown also requires every parent to be
    // visible, a TextView inside a hidden container counts as gone.
    fun shown(v: View): Boolean = when {
        v is android.widget.TextView && v.isShown && v.text.toString() == text -> true
        v is android.view.ViewGroup -> (0 until v.childCount).any { shown(v.getChildAt(it)) }
        else -> false
    }
    // 60 rounds, each advancing the main looper by 20 ms of fake time and then sleeping 50 ms of
    // real time so backend replies on other threads can arrive, which gives the roughly 3 s of the
    // doc comment.
    repeat(60) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        // The check follows each idle, so a text that is already gone returns true after the first
        // round.
        if (!shown(activity.window.decorView)) return true
        Thread.sleep(50)
    }
    return false
}
