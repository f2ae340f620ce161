package com.dalsalor.zero.main.user

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StandInBackend
import com.dalsalor.zero.main.user.activity.VoucherListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A game's vouchers and receiving one for chosen game sub-accounts, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class VoucherListTest {

    private var backend: StandInBackend? = null

    private fun serve(subAccounts: String) {
        backend = StandInBackend.fromJson(
            """{
              "voucher/qvoucherlist": {"as": "list", "filter": ["gameId"], "records": [
                {"id": 601, "gameId": 101, "type": 1, "minusMoney": 10, "arriveMoney": 100, "currentStatus": 2, "name": "Knights 10 off"}]},
              "voucher/getGameUserIdsBeforeGetVoucher": {"as": "list", "records": $subAccounts},
              "voucher/batchGetAppVoucher": {"update": {"list": "voucher/qvoucherlist", "match": "id=voucherId", "set": {"currentStatus": 1}}},
              "game/getGameDetail": {"as": "one", "records": [{"gameId": 101, "gameName": "Star Knights", "packageName": "com.example.knights"}]}
            }"""
        ).also { System.setProperty("zero.base.url", it.start()) }
    }

    @After
    fun stop() {
        backend?.stop()
        System.clearProperty("zero.base.url")
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Waits for the text in the showing dialog, else in the activity. */
    private fun awaitText(root: () -> View, text: String): View {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            find(root(), text)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("\"$text\" not shown")
    }

    private fun click(view: View) {
        var v: View = view
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    private fun openList(): () -> View {
        val intent = Intent().putExtra("gameID", 101).putExtra("gameName", "Star Knights")
        val activity = Robolectric.buildActivity(VoucherListActivity::class.java, intent).setup().get()
        awaitText({ activity.window.decorView }, "Knights 10 off")
        click(awaitText({ activity.window.decorView }, "领取"))
        return { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView }
    }

    @Test
    fun aVoucherIsReceivedForTheChosenSubAccounts() {
        serve("""[{"id": "1", "gameUserId": "9001", "nickname": "knight-a", "status": 1},
                  {"id": "2", "gameUserId": "9002", "nickname": "knight-b", "status": 1}]""")
        val screen = openList()
        click(awaitText(screen, "knight-b"))
        click(awaitText(screen, "领取"))
        awaitText(screen, "已领取")
        assertTrue(backend!!.requests.contains("POST voucher/batchGetAppVoucher"))
    }

    @Test
    fun withoutSubAccountsTheGameIsOfferedForDownload() {
        serve("[]")
        val screen = openList()
        awaitText(screen, "您还没有游戏小号，请先进入游戏创建角色")
        awaitText(screen, "下载游戏")
    }
}
