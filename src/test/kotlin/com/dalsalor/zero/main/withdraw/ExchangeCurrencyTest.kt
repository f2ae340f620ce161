package com.dalsalor.zero.main.withdraw

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.StandInBackend
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawBean
import com.dalsalor.zero.main.withdraw.activity.ExchangeCurrencyActivity
import com.dalsalor.zero.main.withdraw.activity.ExchangeResultActivity
import com.dalsalor.zerohly.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dalsalor.zero.testing.Screens.clearToast
import com.dalsalor.zero.testing.Screens.lastToast
import com.dalsalor.zero.testing.Screens.waitFor
import com.dalsalor.zero.testing.Screens.waitForText

/** Earnings exchanged for coins after the six-digit pay password, which the server checks. */
@RunWith(RobolectricTestRunner::class)
class ExchangeCurrencyTest {

    companion object {
        /**
         * With as one and a filter on payPassword and money, any other pair gets the no record
         * answer, which the app shows as a toast.
         */
        private val backend = StandInBackend.fromJson(
            """{"hbProfit/withdrawTtb": {"as": "one", "filter": ["payPassword", "money"], "records": [
                {"payPassword": "123456", "money": 5, "ttb": 50}]}}"""
        )

        @BeforeClass @JvmStatic fun start() { System.setProperty("zero.base.url", backend.start()) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun amountOverBalanceIsRefusedWrongPasswordClearsThenExchangeShowsResult() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExchangeCurrencyActivity::class.java)
            .putExtra(ExchangeCurrencyActivity.DATA, ProfitWithdrawBean(balance = 12.5, ttb = 120, ttbExchange = 10))
        val activity = Robolectric.buildActivity(ExchangeCurrencyActivity::class.java, intent).setup().get()
        val amount = activity.findViewById<EditText>(R.id.et_amount)
        val exchange = activity.findViewById<Button>(R.id.btn_exchange)
        // The button starts disabled while no amount has been entered.
        assertFalse(exchange.isEnabled)

        // 13 is above the 12.5 balance, so the click only toasts and opens no password dialog.
        amount.setText("13")
        exchange.performClick()
        assertEquals("The amount exceeds your balance", lastToast())
        assertEquals(null, ShadowDialog.getLatestDialog())

        amount.setText("5")
        assertEquals("50", activity.findViewById<TextView>(R.id.tv_coin_count).text.toString())
        exchange.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val password = dialog.findViewById<EditText>(R.id.et_password)
        clearToast()
        // Six digits submit without any confirm click. The wrong password keeps the dialog open
        // and empties the field.
        password.setText("654321")
        assertNotNull(waitFor { lastToast()?.takeIf { it == "no record" } })
        assertTrue(dialog.isShowing)
        assertEquals("", password.text.toString())

        // The matching pair 123456 and 5 returns ttb 50. The activity then starts the result
        // screen and finishes.
        password.setText("123456")
        val result = waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals(ExchangeResultActivity::class.java.name, result.component?.className)
        assertTrue(activity.isFinishing)
        // The result screen is built from the captured intent to check that it shows the 50 coins.
        val shown = Robolectric.buildActivity(ExchangeResultActivity::class.java, result).setup().get()
        assertNotNull(waitForText(shown.window.decorView, "You got 50 coins"))
    }
}
