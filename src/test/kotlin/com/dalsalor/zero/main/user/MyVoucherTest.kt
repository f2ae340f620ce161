/*
 * Drives the voucher list and voucher detail screens under Robolectric against a local backend
 * that is started once for the class from inline JSON. Class setup starts the backend and
 * publishes its address through the zero.base.url system property before any activity is built.
 * Teardown stops the backend and clears the property. Each test builds activities and waits for
 * texts to appear. It taps those texts through click, which walks up to the nearest clickable
 * ancestor.
 */
package com.dalsalor.zero.main.user

import android.content.Intent
import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.user.activity.MyVoucherActivity
import com.dalsalor.zero.main.user.activity.VoucherDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My vouchers by tab and a voucher's detail, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MyVoucherTest {

    companion object {
        /**
         * Shared by both tests and assigned only in startBackend, which runs before either test.
         */
        private lateinit var backend: StandInBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend.fromJson(
                """{
                  "voucher/getmyvoucher2": {"as": "list", "filter": ["status"], "records": [
                    {"id": 7001, "voucherId": 601, "status": 1, "type": 1, "minusMoney": 10, "arriveMoney": 100,
                     "name": "Knights 10 off 100", "outTime": "2030-12-31", "expireType": 1},
                    {"id": 7002, "voucherId": 603, "status": 2, "type": 0, "minusMoney": 8, "name": "Valley 8 off", "expireType": 1}]},
                  "voucher/getmyvoucherdetail": {"as": "one", "filter": ["id"], "records": [
                    {"id": 7001, "voucherId": 601, "type": 1, "name": "Knights 10 off 100", "minusMoney": 10, "arriveMoney": 100,
                     "gameName": "Star Knights", "explain": "One voucher an order"}]}
                }"""
            )
            // start() returns the base URL, and the screens read their server address from this
            // property, so it must be set before any activity is created.
            System.setProperty("zero.base.url", backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("zero.base.url")
        }
    }

    private fun click(view: View) {
        var v: View = view
        // Texts inside list rows are often not clickable themselves, so the loop climbs the parent
        // chain until it reaches a view that is.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    @Test
    fun myVouchersShowByTabAndOpenTheirDetail() {
        val activity = Robolectric.buildActivity(MyVoucherActivity::class.java).setup().get()
        // Waiting for a text of the status-1 record confirms that the first list load finished
        // before anything is tapped.
        assertNotNull(waitForText(activity, "满100元可用"))
        click(waitForText(activity, "Knights 10 off 100")!!)
        // Robolectric records started intents rather than launching them, so the detail activity
        // is built by hand from the captured intent and keeps the extras the list put in it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VoucherDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(VoucherDetailActivity::class.java, next).setup().get()
        assertNotNull(waitForText(detail, "使用范围：Star Knights"))

        // The list activity is still alive, so the test goes back to it and taps the other tab
        // label; the status-2 record appears only once the list loads for that tab.
        click(waitForText(activity, "已使用")!!)
        assertNotNull(waitForText(activity, "Valley 8 off"))
    }

    @Test
    fun aTabWithoutVouchersShowsItsEmptyTextAndAMissingVoucherTheErrorView() {
        val activity = Robolectric.buildActivity(MyVoucherActivity::class.java).setup().get()
        click(waitForText(activity, "已过期")!!)
        assertNotNull(waitForText(activity, "暂无已过期代金券"))

        // Id 9999 matches no record in the detail data, so the detail request fails and the screen
        // falls back to its retry text.
        val intent = Intent().putExtra("id", 9999).putExtra("isMyVoucher", true)
        val detail = Robolectric.buildActivity(VoucherDetailActivity::class.java, intent).setup().get()
        assertNotNull(waitForText(detail, detail.getString(com.dalsalor.zerohly.R.string.load_failed_tap_retry)))
    }
}
