/*
 * Seeds UserManager with a balance, opens the coin screen, follows its intent to the detail
 * screen, and checks the spent and recharge tabs against a StandInBackend holding one record. A
 * second test breaks the base URL to bring up the error view. This file's waitForText takes a root
 * view and comes from com.dalsalor.zero.testing.Screens.
 */
package com.dalsalor.zero.main.coin

import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.main.coin.activity.ConsumeDetailActivity
import com.dalsalor.zero.main.coin.activity.MyCoinActivity
import com.dalsalor.zero.manager.UserManager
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
import com.dalsalor.zero.testing.Screens.texts
import com.dalsalor.zero.testing.Screens.waitForText

/** The coin balance, and its spent and recharge records in two tabs. */
@RunWith(RobolectricTestRunner::class)
class MyCoinTest {

    companion object {
        /**
         * Created when the class loads. The single record has consumeType 1 and ttb -30, and the
         * recharge tab is expected to list none of it.
         */
        private val backend = StandInBackend.fromJson(
            """{"recharge/getTtbConsumerDetailsPage": {"as": "data", "filter": ["consumeType"], "records": [
                {"consumeType": 1, "createTime": 1767240000, "ttb": -30, "type": "Star Knights top-up"}]}}"""
        )

        private lateinit var url: String

        @BeforeClass @JvmStatic fun start() { url = backend.start(); System.setProperty("zero.base.url", url) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun balanceThenSpentRecordsThenEmptyRechargeTab() {
        // Saved before the activity is built, so the balance 120 is on screen as soon as setup()
        // returns, with no waiting.
        UserManager.getInstance().saveUserData(UserData(id = 1, username = "player01", ttbAmount = 120))
        val coin = Robolectric.buildActivity(MyCoinActivity::class.java).setup().get()
        assertTrue("120" in texts(coin.window.decorView))

        coin.findViewById<View>(com.dalsalor.zerohly.R.id.consume_detail).performClick()
        // Robolectric records the intent instead of starting it, and the test then builds the
        // detail activity from that same intent.
        val intent = shadowOf(coin).nextStartedActivity
        assertEquals(ConsumeDetailActivity::class.java.name, intent.component?.className)

        val detail = Robolectric.buildActivity(ConsumeDetailActivity::class.java, intent).setup().get()
        assertNotNull(waitForText(detail.window.decorView, "Star Knights top-up"))
        assertNotNull(waitForText(detail.window.decorView, "-30"))

        detail.findViewById<View>(com.dalsalor.zerohly.R.id.recharge_tab).performClick()
        assertNotNull(waitForText(detail.window.decorView, "No recharge yet"))
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorView() {
        // Appending missing/ sends every request to paths the backend doesn't know, so the first
        // load fails. The finally block restores the address whatever the outcome.
        System.setProperty("zero.base.url", url + "missing/")
        try {
            val detail = Robolectric.buildActivity(ConsumeDetailActivity::class.java).setup().get()
            assertNotNull(waitForText(detail.window.decorView, "Load failed, tap to retry"))
        } finally {
            System.setProperty("zero.base.url", url)
        }
    }
}
