/*
 * Drives the web container activity under Robolectric and calls its JavaScript bridge object
 * directly, as the page would, sending app.action requests that carry a type and a handler name. A
 * class-wide local backend serves an image file and the answers for team entry, share records and
 * account buying. open builds the activity, idles the main looper and runs the bridge's dsinit
 * before any action is sent. Each test then checks the effects: a callback seen in the last
 * evaluated JavaScript, a started intent, a dialog or a toast. waitFor repeats its check with
 * looper idling for up to ten seconds, because network work finishes off the main thread.
 */
package com.dalsalor.zero.main.web

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.StandInBackend
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.main.web.view.ProxyJSInterface
import com.dalsalor.zerohly.R
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Web actions: the page asks for a native feature through app.action and is called back by its handler name. */
@RunWith(RobolectricTestRunner::class)
class WebActionsTest {

    companion object {
        /**
         * Assigned once in startBackend and shared by every test.
         */
        private lateinit var backend: StandInBackend
        /**
         * The base URL ends in a slash, so tests append paths such as img/banner.png directly.
         */
        private lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend.fromJson(
                """{
                  "img/banner.png": {"file": "stubs/backend/files/banner.png"},
                  "yunXinImApp/enterRoom": {"records": [{"gameId": "101", "tid": "t100", "roomName": "Star Knights fans"}],
                    "as": "list", "filter": ["gameId"]},
                  "share/addShareRecord": {"answer": {"code": 0, "message": "ok"}},
                  "accountSale/getBuyUserDesc": {"answer": {"code": 0, "data": ["Check the account before paying"]}},
                  "accountSale/accountBuyOrder": {"answer": {"code": 0, "data": {"buyTradeNo": "B77"}}}
                }"""
            )
            base = backend.start()
            System.setProperty("zero.base.url", base)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("zero.base.url")
        }
    }

    /**
     * Set by open, so every helper that reads activity needs open to have run first.
     */
    private lateinit var activity: WebActivity

    /** Opens the web container and lets the page's bridge finish its start (dsinit). */
    private fun open(): ProxyJSInterface {
        activity = Robolectric.buildActivity(
            WebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", "https://share.example/page")
        ).setup().get()
        idle()
        // The bridge object is looked up under the name _dsbridge and cast so the test can call
        // methods on it by name.
        return (shadowOf(activity.mBinding.webView).getJavascriptInterface("_dsbridge") as ProxyJSInterface)
            .also { it.call("_dsb.dsinit", "{}") }
    }

    /**
     * Wraps the request under a data key and parses what the bridge returns at once, which the buy
     * test reads.
     */
    private fun ProxyJSInterface.action(data: String) = JSONObject(call("app.action", """{"data":$data}"""))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        // Deadline 10 000 ms from now.
        val end = System.currentTimeMillis() + 10000
        while (!what() && System.currentTimeMillis() < end) {
            // Each round runs the main-thread callbacks posted by finished background work, then
            // sleeps to give that work time.
            idle()
            Thread.sleep(20)
        }
        idle()
        // Checking once more after the final idle makes a timeout fail the test instead of
        // returning quietly.
        assertTrue(what())
    }

    private fun calledBack(handler: String) =
        shadowOf(activity.mBinding.webView).lastEvaluatedJavascript?.contains("\"method\":\"$handler\"") == true

    /**
     * Reads the text view with id text inside the toast's view; null when no toast has been shown.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    /**
     * nextStartedActivity removes the intent it returns, so each call gives the next one, or null
     * when none is left.
     */
    private fun nextStarted() = shadowOf(activity).nextStartedActivity

    @Test
    fun savesTheImageOfThePageAndCallsBack() {
        val bridge = open()
        // The image is expected to be the only file in this folder, so single() below fails if
        // another is there.
        val folder = File("${Constant.FILE_PATH}/image")
        bridge.action("""{"type":"save_image","params":{"url":"${base}img/banner.png"},"callHandler":"onSaved"}""")
        waitFor { calledBack("onSaved") }
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".jpg") && saved.length() > 0)
        // without params nothing is loaded
        bridge.action("""{"type":"save_image","callHandler":"onSavedAgain"}""")
        // The check comes right after the call, with no wait.
        assertFalse(calledBack("onSavedAgain"))
    }

    @Test
    fun entersTheTeamOfAGameOrTellsWhyNot() {
        val bridge = open()
        // With a team_id the chat screen opens and the page is called back, with no backend
        // request.
        bridge.action("""{"type":"enter_team","team_id":"t9","callHandler":"onEntered"}""")
        idle()
        assertEquals("com.dalsalor.zero.main.im.activity.ChatActivity", nextStarted().component!!.className)
        assertTrue(calledBack("onEntered"))

        // With only a game_id the room is looked up first; game 101 has a room record, so chat
        // opens once that request answers.
        bridge.action("""{"type":"enter_team","game_id":"101","callHandler":"onJoined"}""")
        waitFor { calledBack("onJoined") }
        assertEquals("com.dalsalor.zero.main.im.activity.ChatActivity", nextStarted().component!!.className)
        // Confirms that the second entry went through the room lookup.
        assertTrue(backend.requests.contains("POST yunXinImApp/enterRoom"))

        // a game without a team: the page is not called back, a toast says so (ToastUtils shows one toast per
        // 1.5 s in the whole process, so the test leaves that much room before and after it)
        Thread.sleep(1600)
        // The team data is filtered by gameId and holds no room for game 102.
        bridge.action("""{"type":"enter_team","game_id":"102","callHandler":"onNone"}""")
        waitFor { toastText() == activity.getString(R.string.enter_team_failed) }
        assertFalse(calledBack("onNone"))
        // Null shows that no chat screen was started for the game without a team.
        assertNull(nextStarted())
        Thread.sleep(1600)
    }

    @Test
    fun sharesThePageAndRecordsTheShareOfAGame() {
        val bridge = open()
        bridge.action(
            """{"type":"share_page","url":"https://share.example/g/101","title":"Star Knights","content":"Play now",
               "game_id":"101","callback":"onShared"}"""
        )
        // Sharing a page that names a game sends a share record request; waiting for it also
        // leaves time for the chooser intent to be recorded.
        waitFor { backend.requests.contains("POST share/addShareRecord") }
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, whose text must contain the shared URL; the
        // first argument shows that text if the check fails.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://share.example/g/101"))
        assertTrue(calledBack("onShared"))

        // No share record is sent for this type, so one idle is enough for the chooser and the
        // callback.
        bridge.action("""{"type":"share_url_page","url":"https://share.example/p","title":"P","callback":"onUrlShared"}""")
        idle()
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().action)
        assertTrue(calledBack("onUrlShared"))

        // without a title nothing is shared, the page is called back at once
        bridge.action("""{"type":"share_page","url":"https://share.example/g/101","content":"x","callback":"onSkipped"}""")
        // A single idle is enough, since nothing waits on the network in this case.
        idle()
        assertTrue(calledBack("onSkipped"))
        assertNull(nextStarted())
    }

    @Test
    fun opensRulesServiceBigImageAndTheBuyerNotice() {
        val bridge = open()
        bridge.action("""{"type":"sub_account_rule"}""")
        idle()
        // The latest dialog is used throughout, so each action's check must come before the next
        // action opens another dialog.
        val rule = ShadowDialog.getLatestDialog()
        assertTrue(rule.isShowing)
        rule.findViewById<android.view.View>(R.id.btn_close).performClick()
        assertFalse(rule.isShowing)

        // Only a showing dialog is checked; the from value is passed through unexamined.
        bridge.action("""{"type":"customer_service","from":"welfare page"}""")
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The urls go in as the imageUri list and index 1 as the code extra, so the viewer gets
        // the second image's position.
        bridge.action("""{"type":"big_image","urls":["${base}img/banner.png","${base}img/b.png"],"index":1}""")
        idle()
        val big = nextStarted()
        assertEquals("com.dalsalor.zero.main.game.activity.ViewBigImageActivity", big.component!!.className)
        assertEquals(listOf("${base}img/banner.png", "${base}img/b.png"), big.getStringArrayListExtra("imageUri"))
        assertEquals(1, big.getIntExtra("code", -1))

        // buying an account asks for both the trade number and the price
        assertEquals("缺少参数", bridge.action("""{"type":"buy_account","data":{"saleTradeNo":"S1"}}""").getString("data"))
        // The previous call, without saleMoney, was answered right away with an error in its data
        // field; this one has both values and goes on to fetch the buyer notice.
        bridge.action("""{"type":"buy_account","data":{"saleTradeNo":"S1","saleMoney":"30"}}""")
        waitFor { ShadowDialog.getLatestDialog()?.javaClass?.simpleName == "BuyerNoticeDialog" }
        assertTrue(backend.requests.contains("GET accountSale/getBuyUserDesc"))
        // the order is made only once the buyer agrees to the notice, then the pay screen opens
        assertFalse(backend.requests.contains("POST accountSale/accountBuyOrder"))
        // Tapping agree is what sends the order request, whose absence was checked just before.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_agree).performClick()
        // peekNextStartedActivity checks without removing the intent, so nextStarted below still
        // receives it.
        waitFor { backend.requests.contains("POST accountSale/accountBuyOrder") && shadowOf(activity).peekNextStartedActivity() != null }
        val pay = nextStarted()
        assertEquals("com.dalsalor.zero.main.transaction.activity.TransactionPayActivity", pay.component!!.className)
        // The pay intent carries a single extra, so its key is read from keySet; the value is the
        // buyTradeNo B77 from the order answer.
        assertEquals("B77", pay.extras!!.getString(pay.extras!!.keySet().single()))
    }
}
