/*
 * Checks that analytics calls end up as GrowingIO events. awaitEvent polls the recorded events,
 * looking only at those added after the count taken when the test object was built. It runs the
 * main looper on each poll so queued work gets done. The first test sends two Tracker events and
 * checks their attributes; the second sends two GGSMD events, then calls init and checks the
 * visitor values.
 */
package com.dalsalor.common.utils

import android.os.Looper
import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zero.enums.InvestCardType
import com.growingio.android.sdk.collection.AbstractGrowingIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Analytics events reach GrowingIO: Tracker's through TrackManager, which the app starts, and GGSMD's directly. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    /** Events tracked before this test (other tests' screens) are not looked at. */
    private val from = AbstractGrowingIO.getInstance().events.size

    private fun awaitEvent(name: String): AbstractGrowingIO.Event {
        // Up to 300 tries, 10 ms apart, so about three seconds before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // lastOrNull picks the newest matching event, so an earlier event of the same name in
            // this window does not answer.
            AbstractGrowingIO.getInstance().events.drop(from).lastOrNull { it.name == name }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("event $name was not sent")
    }

    @Test
    fun trackerEventsAreSentThroughTheQueueStartedWithTheApp() {
        Tracker.personalMemberZoneClickCount()
        // This event is expected with no attributes at all.
        assertNull(awaitEvent("personal_member_zone_click_count").attributes)

        Tracker.smcardAmountButtonClickCount(InvestCardType.SUPER, 30)
        val params = awaitEvent("smcard_amount_button_click_count").attributes
        assertEquals("超级省钱卡", params.getString("smcard_type"))
        assertEquals(30, params.getInt("service_days"))
    }

    @Test
    fun ggsmdEventsAndVisitorGoToGrowingIO() {
        GGSMD.detailspageimwindowviewsShow(12, "Game")
        val body = awaitEvent("detailspage_im_window_views").attributes
        assertEquals(12, body.getInt("game_ID"))
        assertEquals("Game", body.getString("game_name"))
        GGSMD.loginVerificationCodeQuickButtonClickCount("0", "是")
        assertEquals("是", awaitEvent("login_verificationcode_quick_button_click_count").attributes.getString("login_jupm_type"))

        GGSMD.init(true)
        val visitor = AbstractGrowingIO.getInstance().visitor
        assertEquals(2, visitor.getInt("login_state"))
        assertEquals("", visitor.getString("guest_ID"))
    }
}
