/*
 * Exercises a game's voucher list reached from the game detail screen, with a local backend built
 * per test by serve in which only the sub-account list varies. openListAndReceive walks the whole
 * path: the detail screen, a tap on the voucher entry, a list activity built from the captured
 * intent, and a tap on the receive label. The dialog that follows is found by dialogWith, which
 * waits until Robolectric's latest dialog contains a given text. Confirming the dialog sends the
 * receive request, and the list then shows the received state.
 */
package com.dalsalor.zero.main.user

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.user.activity.VoucherListActivity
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
import org.robolectric.shadows.ShadowDialog
import com.dalsalor.zero.testing.Screens

/** A game's vouchers, opened from its detail page, and receiving one for chosen game sub-accounts, against the
 * stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class VoucherListTest {

    private var backend: StandInBackend? = null

    private fun serve(subAccounts: String) {
        // In this data the receive endpoint updates the listed voucher whose id equals the
        // request's voucherId to currentStatus 1. The record starts at 2, so the changed row only
        // shows once the list loads again after receiving.
        backend = StandInBackend.fromJson(
            """{
              "voucher/qvoucherlist": {"as": "list", "filter": ["gameId"], "records": [
                {"id": 601, "gameId": 101, "type": 1, "minusMoney": 10, "arriveMoney": 100, "currentStatus": 2, "name": "Knights 10 off"}]},
              "voucher/getGameUserIdsBeforeGetVoucher": {"as": "list", "records": $subAccounts},
              "voucher/batchGetAppVoucher": {"update": {"list": "voucher/qvoucherlist", "match": "id=voucherId", "set": {"currentStatus": 1}}},
              "investcard/getInvestCardVoucher": {"answer": {"code": 0, "data": {"openCard": true}}},
              "game/getGameDetail": {"as": "one", "records": [{"gameId": 101, "gameName": "Star Knights", "packageName": "com.example.knights"}]}
            }"""
        ).also { System.setProperty("zero.base.url", it.start()) }
    }

    @After
    fun stop() {
        backend?.stop()
        System.clearProperty("zero.base.url")
    }

    /** The latest dialog's view once it shows the text. */
    private fun dialogWith(text: String): View? =
        Screens.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { text in Screens.texts(it) } }

    /** Opens the game's detail page, its vouchers from there, and taps the voucher's receive button. */
    private fun openListAndReceive(): Activity {
        // The id goes in under GameInfoActivity's own key, and the detail data answers with game
        // 101 and its name.
        val intent = Intent().putExtra(GameInfoActivity.GAME_ID, 101)
        val game = Robolectric.buildActivity(GameInfoActivity::class.java, intent).setup().get()
        assertNotNull(waitForText(game, "Star Knights"))
        waitForText(game, "代金券")!!.performClick()
        // The voucher list is built from the intent the detail screen started, so the gameName
        // check shows the detail screen passes the name along.
        val next = shadowOf(game).nextStartedActivity
        assertEquals("Star Knights", next.getStringExtra("gameName"))
        val activity = Robolectric.buildActivity(VoucherListActivity::class.java, next).setup().get()
        assertNotNull(waitForText(activity, "Knights 10 off"))
        // This tap leads to the sub-account request, whose answer decides between the account
        // picker dialog and the download offer.
        waitForText(activity, "领取")!!.performClick()
        return activity
    }

    @Test
    fun aVoucherIsReceivedForTheChosenSubAccounts() {
        // Two accounts with status 1, so the picker dialog lists knight-a and knight-b as its
        // rows.
        serve("""[{"id": "1", "gameUserId": "9001", "nickname": "knight-a", "status": 1},
                  {"id": "2", "gameUserId": "9002", "nickname": "knight-b", "status": 1}]""")
        val activity = openListAndReceive()
        // The invest card data answers openCard true, so the list shows the card-opened text.
        assertNotNull(waitForText(activity, activity.getString(R.string.invest_card_opened)))
        val dialog = dialogWith("knight-b")!!
        // Child 1 is the second laid-out row of the account list, the knight-b account.
        dialog.findViewById<RecyclerView>(R.id.rv_accounts).getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // This text comes from currentStatus 1, which the receive request wrote into the list
        // data.
        assertNotNull(waitForText(activity, "已领取"))
        assertTrue(backend!!.requests.contains("POST voucher/batchGetAppVoucher"))
    }

    @Test
    fun withoutSubAccountsTheGameIsOfferedForDownloadAndAGameWithoutVouchersShowsTheEmptyText() {
        // An empty account list makes the receive tap offer the game for download instead of
        // listing accounts.
        serve("[]")
        openListAndReceive()
        assertNotNull(dialogWith("您还没有游戏小号，请先进入游戏创建角色"))
        assertNotNull(dialogWith("下载游戏"))

        // Built directly rather than from the detail screen; the list data is filtered by gameId
        // and holds nothing for game 102, so the empty text shows.
        val intent = Intent().putExtra("gameID", 102).putExtra("gameName", "Dragon Valley")
        val empty = Robolectric.buildActivity(VoucherListActivity::class.java, intent).setup().get()
        assertNotNull(waitForText(empty, "暂无代金券"))
    }
}
