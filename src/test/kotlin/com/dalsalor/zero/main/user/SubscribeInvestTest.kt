/*
 * Checks the invest card purchase screen against a local backend that each test starts through
 * serve. Each test chooses the card type list and the answer to the order status request; @After
 * stops the backend and clears the base URL property. buy opens the screen, waits for the card
 * data, and presses the subscribe button in the row of the normal card label. The tests then check
 * screen texts, and they use the backend's request log to see which calls were made and how often
 * the order status was asked for.
 */
package com.dalsalor.zero.main.user

import android.app.Activity
import android.os.Looper
import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.user.activity.SubscribeInvestActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Buying an invest card: the tiers of the card shown, the purchase and its order, which stays unpaid until the
 * server (here the test's own data) gives it as paid.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribeInvestTest {

    /**
     * Null until serve runs, so stop also works when a test fails before a backend starts.
     */
    private var backend: StandInBackend? = null

    private fun serve(cardTypes: String, orderStatus: String) {
        // cardTypes and orderStatus are pasted in as raw JSON, so callers pass valid fragments
        // such as [1] or a whole answer object.
        backend = StandInBackend.fromJson(
            """{
              "user/demandSwitch": {"answer": {"code": 0, "data": {"investCardList": $cardTypes}}},
              "investcard/getInvestCardVoucher": {"answer": {"code": 0, "data": {"openCard": false}}},
              "investcard/getinvestcard": {"as": "dataPage", "records": [
                {"cardId": 11, "cardName": "Month card", "cardPrice": 30.0, "pricePerDay": 1.0, "days": 30}]},
              "investcard/investCardBuy": {"answer": {"code": 0, "orderId": "ORDER-0001"}},
              "investcard/investCardOrderStatus": {"answer": $orderStatus}
            }"""
        ).also { System.setProperty("zero.base.url", it.start()) }
    }

    @After
    fun stop() {
        backend?.stop()
        System.clearProperty("zero.base.url")
    }

    /** Opens the page and taps the subscribe button of the normal card with its first tier chosen. */
    private fun buy(): Activity {
        val activity = Robolectric.buildActivity(SubscribeInvestActivity::class.java).setup().get()
        // Waiting for the tier name makes sure the card data has loaded before the subscribe
        // button is looked up and pressed.
        assertNotNull(waitForText(activity, "Month card"))
        (waitForText(activity, "普通信赠卡")!!.parent as View).findViewById<View>(R.id.subscribe_button).performClick()
        return activity
    }

    /**
     * Counts only order status calls, so a later count above an earlier one proves that a new
     * status request was sent.
     */
    private fun statusRequests() = backend!!.requests.count { it == "POST investcard/investCardOrderStatus" }

    @Test
    fun aPurchaseStaysUnpaidWhileTheServerSaysSo() {
        serve("[1]", """{"code": 1, "message": "unpaid"}""")
        val activity = buy()
        assertNotNull(waitForText(activity, "订单待支付"))
        assertTrue(backend!!.requests.contains("POST investcard/investCardBuy"))

        val asked = statusRequests()
        // Moving the main looper clock ahead three seconds lets a status request scheduled within
        // that span run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // The request itself completes off the main thread, so this waits up to 100 × 10 ms = 1 s
        // for the count to rise past the value taken before.
        repeat(100) { if (statusRequests() == asked) Thread.sleep(10) }
        assertTrue(statusRequests() > asked)
        // After the extra status request, the unpaid answer still leaves the pending text on
        // screen.
        assertNotNull(waitForText(activity, "订单待支付"))
    }

    @Test
    fun anOrderTheServerGivesAsPaidOpensTheCard() {
        // Code 0 with status 1 is the answer that makes the screen show the opened text right
        // after buying.
        serve("[1]", """{"code": 0, "data": {"orderId": "ORDER-0001", "status": 1}}""")
        assertNotNull(waitForText(buy(), "开通成功"))
    }

    @Test
    fun noCardTypeOnOfferShowsTheErrorView() {
        // An empty card type list gives the screen nothing to show, so it falls back to the retry
        // text.
        serve("[]", """{"code": 1}""")
        val activity = Robolectric.buildActivity(SubscribeInvestActivity::class.java).setup().get()
        assertNotNull(waitForText(activity, activity.getString(R.string.load_failed_tap_retry)))
    }
}
