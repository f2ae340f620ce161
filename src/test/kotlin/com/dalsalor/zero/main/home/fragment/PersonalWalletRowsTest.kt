package com.dalsalor.zero.main.home.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import backend.StandInBackend
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawBean
import com.dalsalor.zero.main.coin.activity.MyCoinActivity
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.home.helper.HomeFragmentCache
import com.dalsalor.zero.main.withdraw.activity.ExchangeCurrencyActivity
import com.dalsalor.zero.main.withdraw.activity.ModifyPayPasswordActivity
import com.dalsalor.zerohly.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dalsalor.zero.testing.Screens.clearToast
import com.dalsalor.zero.testing.Screens.lastToast
import com.dalsalor.zero.testing.Screens.waitFor
import com.dalsalor.zero.testing.Screens.waitForText

/** The personal tab's wallet rows open the coin, exchange, pay-password and ledger screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // the tab's rows (wallet, downloads, gifts) leave the ledger room to show a record
class PersonalWalletRowsTest {

    companion object {
        /**
         * Balance 52.5, ttb 120 and ttbExchange 10 for the exchange bean, and one ledger record.
         */
        private val backend = StandInBackend.fromJson(
            """{"hbProfit/profitWithdraw": {"answer": {"code": 0, "data": {"balance": 52.5, "ttb": 120, "ttbExchange": 10}}},
                "hbProfit/profitWaterRecordPage": {"as": "data", "records": [{"typeName": "Invite reward", "money": 2.5}]}}"""
        )
        /**
         * Kept so the second test can move the base URL and restore it.
         */
        private lateinit var url: String

        @BeforeClass @JvmStatic fun start() { url = backend.start(); System.setProperty("zero.base.url", url) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun rowsOpenTheWalletScreens() {
        HomeFragmentCache.getInstance().clearCache() // the tabs a MainActivity of another test may still hold
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.tab_personal).performClick()
        // Robolectric removes each recorded intent as it is read, so every call returns the start
        // caused by the most recent click.
        val started = { shadowOf(main).nextStartedActivity }

        main.findViewById<View>(R.id.row_my_coin).performClick()
        // The coin and pay-password rows start their activities at once, without a request.
        assertEquals(MyCoinActivity::class.java.name, started().component?.className)
        main.findViewById<View>(R.id.row_pay_password).performClick()
        assertEquals(ModifyPayPasswordActivity::class.java.name, started().component?.className)

        main.findViewById<View>(R.id.row_exchange).performClick()
        // The exchange row starts its activity only after the balance reply, so the started intent
        // is polled for.
        val exchange = waitFor { started() }!!
        assertEquals(ExchangeCurrencyActivity::class.java.name, exchange.component?.className)
        val bean = exchange.getParcelableExtra<ProfitWithdrawBean>(ExchangeCurrencyActivity.DATA)!!
        // A delta of 0.0 requires exactly the served 52.5.
        assertEquals(52.5, bean.balance, 0.0)
        assertEquals(10, bean.ttbExchange)

        main.findViewById<View>(R.id.row_ledger).performClick()
        // The ledger record must appear inside ledger_container, which the h800dp qualifier leaves
        // room for.
        assertNotNull(waitForText(main.findViewById(R.id.ledger_container), "Invite reward"))
        controller.destroy()
    }

    @Test
    fun exchangeRowShowsTheServerMessageWhenTheBalanceCannotBeHad() {
        // Appending "missing/" puts every request under a path the backend has no data for, which
        // gives the message expected below.
        System.setProperty("zero.base.url", url + "missing/")
        try {
            // MainActivity's tab fragments are kept for the process, so the tab is hosted alone here
            val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            main.supportFragmentManager.beginTransaction().add(android.R.id.content, PersonalFragment.newInstance()).commitNow()
            clearToast()
            main.findViewById<View>(R.id.row_exchange).performClick()
            val message = "not in stand-in data: missing/hbProfit/profitWithdraw"
            // takeIf keeps waiting until this exact message, not just any toast, is the latest.
            assertEquals(message, waitFor { lastToast()?.takeIf { it == message } })
            // A failed balance request must start no activity.
            assertEquals(null, shadowOf(main).nextStartedActivity)
        } finally {
            // Restored in finally so a failed assertion still leaves the URL the class started
            // with.
            System.setProperty("zero.base.url", url)
        }
    }
}
