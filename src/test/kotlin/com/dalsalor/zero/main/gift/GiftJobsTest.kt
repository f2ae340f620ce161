package com.dalsalor.zero.main.gift

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.gift.activity.GiftDetailActivity
import com.dalsalor.zero.main.gift.activity.GiftListActivity
import com.dalsalor.zero.main.gift.activity.MyGiftListActivity
import com.dalsalor.zerohly.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.dalsalor.zero.testing.Screens

/** My gift codes, a game's gift list (from its detail page) and a gift's detail, and receiving a gift (directly, for a sub-account, or through the
 * recharge-gift dialog), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class GiftJobsTest {

    companion object {
        /**
         * Set once in startBackend and shared by every test, so recorded requests and any records
         * changed by an update persist between tests.
         */
        private lateinit var backend: StandInBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Game 101 owns gifts 501, 502 and 504; gift 503 belongs to game 102. The getGift/new
            // entry names the gift/list record whose id equals the request's giftId and a status
            // of 0 to set on it, alongside the code it answers with.
            backend = StandInBackend.fromJson(
                """{
                  "game/getGameDetail": {"as": "one", "filter": ["gameId"], "records": [{"gameId": 101, "gameName": "Star Knights"}]},
                  "gift/list": {"as": "list", "filter": ["gameId"], "records": [
                    {"id": 501, "gameId": 101, "name": "Starter pack", "content": "100 gold", "type": 0, "number": 80, "status": 1},
                    {"id": 502, "gameId": 101, "name": "VIP pack", "content": "500 gold", "type": 11, "number": 12, "status": 1},
                    {"id": 503, "gameId": 102, "name": "Sold out pack", "content": "1 gem", "type": 0, "number": 0, "status": 1},
                    {"id": 504, "gameId": 101, "name": "Recharge pack", "content": "1000 gold", "type": 1, "number": 5, "status": 1}]},
                  "gift/getgiftdetail": {"as": "one", "filter": ["id"], "records": [
                    {"id": 501, "gameId": 101, "name": "Starter pack", "content": "100 gold", "method": "gift centre", "status": 1},
                    {"id": 504, "gameId": 101, "type": 1, "name": "Recharge pack", "status": 1}]},
                  "gift/getGiftGameUserList": {"as": "list", "records": [
                    {"id": "1", "gameUserId": "9001", "nickname": "knight-a", "status": 1, "chargeMoney": 120.0, "money": 100.0},
                    {"id": "2", "gameUserId": "9002", "nickname": "knight-b", "reachStatus": 2, "status": 1, "chargeMoney": 20.0, "money": 100.0}]},
                  "gift/batchGetGift": {"answer": {"code": 0}},
                  "gift/getGift/new": {"update": {"list": "gift/list", "match": "id=giftId", "set": {"status": 0}},
                    "answer": {"code": 0, "getGiftVo": {"id": 1, "code": "GIFT-CODE-0001"}}},
                  "gift/getgiftlist": {"as": "data", "records": [
                    {"id": 490, "gameId": 102, "gameName": "Dragon Valley", "name": "Festival pack", "code": "DV-FEST-2030"}]}
                }"""
            )
            // Set once per class; the per-test activities all read this URL.
            System.setProperty("zero.base.url", backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            // Clearing the property keeps later test classes from reaching this stopped server.
            System.clearProperty("zero.base.url")
        }
    }

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Int>): T {
        // Only Int extras can be passed, which covers the game and gift ids used here.
        val intent = Intent().apply { extras.forEach { putExtra(it.first, it.second) } }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * On a miss the error lists every text on screen, so a failure shows what the activity
     * displayed instead.
     */
    private fun awaitText(activity: Activity, text: String): View =
        waitForText(activity, text) ?: throw AssertionError("\"$text\" not shown; shown: ${Screens.texts(activity.window.decorView)}")

    /** The latest dialog's view once it shows the text. */
    private fun dialogWith(text: String): View? =
        Screens.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { text in Screens.texts(it) } }

    /** Clicks the view or its nearest clickable ancestor. */
    private fun click(view: View) {
        var v: View = view
        // Walks up the parents until a clickable one is found, because many texts sit inside
        // clickable rows and are not clickable themselves.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    @Test
    fun myGiftsShowTheirCodes() {
        val activity = open(MyGiftListActivity::class.java)
        awaitText(activity, "Festival pack")
        awaitText(activity, "礼包码：DV-FEST-2030")
    }

    @Test
    fun theGameDetailPageOpensItsGiftsUnderTheirTypesAndAGiftsDetail() {
        val game = open(GameInfoActivity::class.java, GameInfoActivity.GAME_ID to 101)
        awaitText(game, "Star Knights")
        // The detail page's gift entry is found by its label; its click records a start of the
        // gift list activity.
        click(awaitText(game, "礼包"))
        val list = shadowOf(game).nextStartedActivity
        assertEquals(GiftListActivity::class.java.name, list.component?.className)
        val activity = Robolectric.buildActivity(GiftListActivity::class.java, list).setup().get()
        awaitText(activity, "Star Knights")
        awaitText(activity, "VIP pack")
        val shown = Screens.texts(activity.window.decorView)
        // Screens.texts lists texts in view order, so each type header must appear before the gift
        // of that type (type 0 for the plain pack, type 11 for the VIP pack).
        assertTrue(shown.indexOf("普通礼包") < shown.indexOf("Starter pack"))
        assertTrue(shown.indexOf("VIP礼包") < shown.indexOf("VIP pack"))
        // Record 503 has game id 102 and no stock, and must not appear in game 101's list.
        assertTrue("Sold out pack" !in shown)

        click(awaitText(activity, "Starter pack"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GiftDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(GiftDetailActivity::class.java, next).setup().get()
        awaitText(detail, "使用方法：gift centre")
    }

    @Test
    fun receivingAGiftShowsItsCodeAndMarksItReceived() {
        // The gift detail activity takes its id under the literal key "giftId".
        val detail = open(GiftDetailActivity::class.java, "giftId" to 501)
        click(awaitText(detail, "领取"))
        awaitText(detail, "礼包码：GIFT-CODE-0001")
        awaitText(detail, "已领取")
        // The received state and the code must come from the POST to gift/getGift/new.
        assertTrue(backend.requests.contains("POST gift/getGift/new"))
    }

    @Test
    fun aRechargeGiftIsReceivedForASubAccountThatReachedItsRecharge() {
        val activity = open(GiftListActivity::class.java, "gameId" to 101)
        // The receive button is in the row two levels above the gift's name.
        val row = awaitText(activity, "Recharge pack").parent.parent as View
        row.findViewById<View>(R.id.btn_receive).performClick()
        // The dialog is recognised by knight-b's progress text: chargeMoney 20.0 of money 100.0,
        // both shown with two decimals.
        val rows = dialogWith("已充值20.00/100.00")!!.findViewById<RecyclerView>(R.id.rv_accounts)
        rows.getChildAt(1).performClick() // knight-b has not reached the recharge yet
        // Tapping the account that has not reached its recharge must leave the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        rows.getChildAt(0).performClick() // knight-a has
        // Polls up to 300 × 10 ms, about 3 s, for the batch receive request to be recorded.
        repeat(300) { if ("POST gift/batchGetGift" !in backend.requests) Thread.sleep(10) }
        assertTrue("POST gift/batchGetGift" in backend.requests)
    }

    @Test
    fun aRechargeGiftsDetailLeadsToTheGame() {
        // Gift 504's detail record has type 1, so its receive button leads to the download-game
        // dialog instead of a code.
        val detail = open(GiftDetailActivity::class.java, "giftId" to 504)
        awaitText(detail, "Star Knights")
        click(awaitText(detail, "领取"))
        assertNotNull(dialogWith("下载游戏"))
    }

    @Test
    fun aGameWithoutGiftsShowsTheEmptyTextAndAMissingGiftTheErrorView() {
        // No gift record has game id 999, so the list shows its empty text.
        awaitText(open(GiftListActivity::class.java, "gameId" to 999), "暂无礼包")

        // No detail record has id 777, so the detail load fails and the retry text is expected.
        val detail = open(GiftDetailActivity::class.java, "giftId" to 777)
        awaitText(detail, detail.getString(R.string.load_failed_tap_retry))
    }
}
