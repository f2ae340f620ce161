/*
 * Tests the trade screens, each built directly by open against the default backend data unless a
 * test passes another. The record screens show a pay countdown that goes from 15:00 to 14:59
 * (10:00 to 9:59 for recycled purchases), and orders can be cancelled or paid. The market is
 * reached from PersonalFragment, sorted through its popup, and switched to the collected tab. The
 * recycling list and the pay result page are checked as well. clickInRow finds a list row by one
 * of its texts and clicks a button inside that row.
 */
package com.dalsalor.zero.main.transaction

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import backend.StandInBackend
import com.dalsalor.zero.main.buy_account.activity.BuyAccountPayFailedActivity
import com.dalsalor.zero.main.buy_account.activity.BuyAccountPaySuccessActivity
import com.dalsalor.zero.main.buy_account.activity.BuyAccountRecordActivity
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.home.fragment.PersonalFragment
import com.dalsalor.zero.main.transaction.activity.RecycleGameActivity
import com.dalsalor.zero.main.transaction.activity.TransactionMainActivity
import com.dalsalor.zero.main.transaction.activity.TransactionRecordActivity
import com.dalsalor.zerohly.R
import com.growingio.android.sdk.collection.AbstractGrowingIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.dalsalor.zero.testing.Screens.waitFor
import java.io.File

/** Trade records with the pay countdown, the market (from the personal tab) and its sort, recycling, recycled-account purchases. */
@RunWith(RobolectricTestRunner::class)
class TradeRecordsTest {
    /**
     * Nullable because each test sets it through open, and stop then skips it if no backend was
     * started.
     */
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * The base URL property is set before the activity is built, and the explicit intent gives the
     * activity an intent of its own class.
     */
    private inline fun <reified A : Activity> open(backend: StandInBackend = StandInBackend(File("stubs/backend/data.json"))): A {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
        return Robolectric.buildActivity(A::class.java, Intent(RuntimeEnvironment.getApplication(), A::class.java)).setup().get()
    }

    /** Clicks the button with the text in the list row that shows rowText. */
    private fun clickInRow(activity: Activity, rowText: String, button: String) {
        var row = waitForText(activity, rowText) as View
        // Climbs from the matched text to the first ancestor whose texts include the button label,
        // and that ancestor is taken as the row.
        while (com.dalsalor.zero.testing.Screens.texts(row).none { it == button }) row = row.parent as View
        // A depth-first search for the first TextView whose text equals the label exactly, so a
        // same-named button in another row is not clicked.
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == button) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(row)!!.performClick()
    }

    @Test
    fun boughtOrdersCountDownAndCancelSoldOnesShowTheirStateBackGoesToTheMarket() {
        val activity = open<TransactionRecordActivity>()
        assertNotNull(waitForText(activity, "待支付，剩余15分0秒"))
        // The second text appears after one second passes, which shows the countdown is ticking
        // and not fixed.
        assertNotNull(waitForText(activity, "待支付，剩余14分59秒"))
        // Cancelling the Lv30 archer order turns it into transaction_closed.
        clickInRow(activity, "Lv30 archer", "取消订单")
        assertNotNull(waitForText(activity, activity.getString(R.string.transaction_closed)))

        waitForText(activity, activity.getString(R.string.sell))!!.performClick()
        assertNotNull(waitForText(activity, "已上架"))
        assertNotNull(waitForText(activity, "审核未通过：title too short"))

        // The back key on the records screen starts TransactionMainActivity and finishes the
        // records.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(TransactionMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedRecordListShowsTheErrorView() {
        // A backend with no answers makes the record list fail, and the list shows
        // load_failed_tap_retry.
        val activity = open<TransactionRecordActivity>(StandInBackend.fromJson("{}"))
        assertNotNull(waitForText(activity, activity.getString(R.string.load_failed_tap_retry)))
    }

    @Test
    fun thePersonalTabsRowOpensTheMarketWhichListsSalesSortsThemAndShowsTheCollected() {
        val tab = open<AppCompatActivity>()
        // A plain activity hosts the fragment; commitNow adds it at once, so its row can be found
        // on the next line.
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, PersonalFragment.newInstance()).commitNow()
        tab.findViewById<View>(R.id.row_transaction_market).performClick()
        // The row click must log the personal_myim_account_transaction_count event with GrowingIO.
        assertNotNull(waitFor { AbstractGrowingIO.getInstance().events.lastOrNull { it.name == "personal_myim_account_transaction_count" } })
        val activity = Robolectric.buildActivity(TransactionMainActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        assertNotNull(waitForText(activity, "Lv60 knight, full gear"))
        activity.findViewById<View>(R.id.tv_sort).performClick()
        // The sort options open in a popup, which is read as Robolectric's latest popup window.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val option = waitFor { com.dalsalor.zero.testing.Screens.texts(popup.contentView).firstOrNull { it == "价格高到低" } }
        assertNotNull(option)
        // Returns the parent of the matching TextView, which is the option row that takes the
        // click.
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == "价格高到低") v.parent as View
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(popup.contentView)!!.performClick()
        assertNotNull(waitForText(activity, "价格高到低"))
        // Two or more GETs of accountSale/accountSalePage mean the list loaded once and then again
        // after the sort was chosen.
        assertNotNull(waitFor { backend!!.requests.count { it == "GET accountSale/accountSalePage" }.takeIf { it >= 2 } })

        waitForText(activity, activity.getString(R.string.transaction_collect))!!.performClick()
        assertNotNull(waitForText(activity, "VIP5 mage"))
    }

    @Test
    fun theRecyclingListShowsTheGamesWithTheirCounts() {
        val activity = open<RecycleGameActivity>()
        assertNotNull(waitForText(activity, "2个小号可回收"))
    }

    @Test
    fun recycledPurchasesCountDownCancelAndAnUnpaidOneShowsTheFailedPage() {
        val activity = open<BuyAccountRecordActivity>()
        assertNotNull(waitForText(activity, "待支付，剩余10分0秒"))
        assertNotNull(waitForText(activity, "待支付，剩余9分59秒"))

        // The row text joins game, title and price with two spaces.
        clickInRow(activity, "Dragon Valley  Recycled Lv40 mage  20.00", activity.getString(R.string.pay_now))
        val page = waitFor { shadowOf(activity).nextStartedActivity }!!
        // The pay page returns RESULT_OK, yet the failed page is expected, because the order in
        // the default data is still unpaid.
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null)
        assertEquals(BuyAccountPayFailedActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }?.component?.className)

        // The same row's cancel button moves the purchase to the cancelled state.
        clickInRow(activity, "Dragon Valley  Recycled Lv40 mage  20.00", activity.getString(R.string.buy_account_cancel))
        assertNotNull(waitForText(activity, "已取消"))
    }

    @Test
    fun backFromAPayResultGoesToThePurchaseRecords() {
        val page = open<BuyAccountPaySuccessActivity>()
        (page.findViewById<com.dalsalor.zero.custom.TitleLayout>(R.id.title_layout)).backView.performClick()
        assertEquals(BuyAccountRecordActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
    }
}
