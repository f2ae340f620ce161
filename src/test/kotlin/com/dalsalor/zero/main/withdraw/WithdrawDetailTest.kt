package com.dalsalor.zero.main.withdraw

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.dalsalor.zero.enums.WithdrawDetailType
import com.dalsalor.zero.main.withdraw.activity.BalanceDetailActivity
import com.dalsalor.zero.main.withdraw.fragment.WithdrawDetailFragment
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
import com.dalsalor.zero.testing.Screens.lastToast
import com.dalsalor.zero.testing.Screens.texts
import com.dalsalor.zero.testing.Screens.waitFor
import com.dalsalor.zero.testing.Screens.waitForText

/** The earnings ledger, paged 20 a request, and the detail of one record. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDetailTest {

    companion object {
        /**
         * Odd records get positive money and even ones negative, all ending in .5, so record 1
         * shows +1.50 and record 2 shows -2.50. Only record 1 has a remark, and each balance is
         * 100 plus the index.
         */
        private val records = (1..25).joinToString(",") {
            """{"balance": ${100 + it}.0, "typeName": "Reward $it", "createTime": 1767000000, "orderNo": "PW$it",
                "remark": "${if (it == 1) "Invite bonus" else ""}", "money": ${if (it % 2 == 0) "-" else ""}$it.5}"""
        }
        /**
         * The endpoint answers from these 25 records; the fragment asks for 20 per request.
         */
        private val backend = StandInBackend.fromJson("""{"hbProfit/profitWaterRecordPage": {"as": "data", "records": [$records]}}""")

        private lateinit var url: String

        @BeforeClass @JvmStatic fun start() { url = backend.start(); System.setProperty("zero.base.url", url) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun ledgerPagesOnScrollAndRecordShowsItsDetail() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WithdrawDetailFragment.newInstance(WithdrawDetailType.ALL)).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recycler_view)
        assertNotNull(waitForText(list, "Reward 1"))
        assertTrue("+1.50" in texts(list) && "-2.50" in texts(list))

        // Scrolling near the end of the first page loads the rest. 26 items are the 25 records
        // plus the footer that later shows No more.
        list.scrollToPosition(20)
        assertNotNull(waitFor { list.adapter?.itemCount?.takeIf { it == 26 } })
        list.scrollToPosition(25)
        assertNotNull(waitForText(list, "Reward 25"))
        assertNotNull(waitForText(list, "No more"))
        // Exactly two requests, 20 records then 5, and none after the last page.
        assertEquals(2, backend.requests.count { it == "POST hbProfit/profitWaterRecordPage" })

        list.scrollToPosition(0)
        waitForText(list, "Reward 1")!!
        // Clicking the first row opens the detail screen for record 1.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BalanceDetailActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(BalanceDetailActivity::class.java, intent).setup().get()
        val shown = texts(detail.window.decorView)
        // The balance 101.0 shows with a ¥ prefix and one decimal, while the amount keeps its sign
        // and two decimals.
        assertTrue(shown.containsAll(listOf("+1.50", "Reward 1", "PW1", "¥101.0", "Invite bonus")))
        // Long-pressing the order number copies it to the clipboard and toasts Copied.
        detail.findViewById<TextView>(R.id.tv_order_no).performLongClick()
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("PW1", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        assertEquals("Copied", lastToast())
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorViewAndTheMessage() {
        System.setProperty("zero.base.url", url + "missing/")
        try {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, WithdrawDetailFragment.newInstance(WithdrawDetailType.ALL)).commitNow()
            assertNotNull(waitForText(host.window.decorView, "Load failed, tap to retry"))
            // The backend's error text reaches the toast unchanged.
            assertEquals("not in stand-in data: missing/hbProfit/profitWaterRecordPage", lastToast())
        } finally {
            // Restores the working url for the other test even if an assertion above fails.
            System.setProperty("zero.base.url", url)
        }
    }
}
