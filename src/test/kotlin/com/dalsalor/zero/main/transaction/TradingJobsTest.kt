/*
 * Covers selling a sub-account, buying one through BuyAccountAction, and paying. The sale path
 * goes from the account list through the rules dialog to SaleAccountActivity. There two images are
 * picked and one is removed, and submitting opens SaleSubmitSuccessActivity with sale number S200;
 * the saved sale is then read back from the backend. Users who lack a real-name check or are under
 * age are stopped at a dialog. The buy action needs callHandler and saleMoney, opens the pay
 * screen after a notice, and calls the handler back. payAndReturn pays B2001, and the order's
 * payStatus in the data picks the failed or the success page.
 */
package com.dalsalor.zero.main.transaction

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.dalsalor.zero.bean.transaction.TransactionGameBean
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.main.game.activity.ViewBigImageActivity
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.transaction.activity.SaleAccountActivity
import com.dalsalor.zero.main.transaction.activity.SaleSubmitSuccessActivity
import com.dalsalor.zero.main.transaction.activity.TransactionAccountActivity
import com.dalsalor.zero.main.transaction.activity.TransactionPayActivity
import com.dalsalor.zero.main.transaction.activity.TransactionPayFailedActivity
import com.dalsalor.zero.main.transaction.activity.TransactionPaySuccessActivity
import com.dalsalor.zero.main.transaction.activity.TransactionRecordActivity
import com.dalsalor.zero.main.web.action.BuyAccountAction
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dalsalor.zero.testing.Screens.waitFor
import java.io.File
import java.net.URL

/** Clicks the list row a text is shown in. */
private fun android.view.View.rowClick() = (parent as android.view.View).performClick()

/** Selling a sub-account with its checks, buying one from the web page, and paying for it. */
@RunWith(RobolectricTestRunner::class)
class TradingJobsTest {
    // Nullable because each test calls serve itself, so stop skips the shutdown if no backend was
    // started.
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    // The base URL property is set before any activity is built, so every later screen uses this
    // backend.
    private fun serve(backend: StandInBackend = StandInBackend(File("stubs/backend/data.json"))) {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
    }

    // Waits for the latest dialog that is showing and returns its first text containing the given
    // text; the result is null if none appears.
    private fun dialogText(text: String) = waitFor {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { com.dalsalor.zero.testing.Screens.texts(it) }
            ?.firstOrNull { it.contains(text) }
    }

    private inline fun <reified A : Activity> open(intent: Intent): A = Robolectric.buildActivity(A::class.java, intent).setup().get()

    // The user is saved before the screen is built, so the screen reads these checks when a row is
    // clicked.
    private fun accounts(user: UserData): TransactionAccountActivity {
        UserManager.getInstance().saveUserData(user)
        val intent = Intent(RuntimeEnvironment.getApplication(), TransactionAccountActivity::class.java)
            .putExtra(TransactionAccountActivity.DATA, TransactionGameBean("1001", "Star Knights"))
        return open(intent)
    }

    @Test
    fun sellASubAccountThroughTheRulesToTheSubmittedSale() {
        serve()
        val activity = accounts(UserData(id = 1, realNameStatus = 1))
        waitForText(activity, "Knight-01")!!.rowClick()
        assertNotNull(dialogText("A sub-account for sale is reviewed"))
        // Agreeing to the rules dialog starts SaleAccountActivity and nothing else.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_agree).performClick()
        val sale = shadowOf(activity).nextStartedActivity
        assertEquals(SaleAccountActivity::class.java.name, sale.component?.className)

        val form = open<SaleAccountActivity>(sale)
        form.findViewById<android.view.View>(R.id.tv_add_image).performClick()
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(form).nextStartedActivity.component?.className)
        // Two temp files, each holding three bytes, serve as the picked images.
        val (first, second) = List(2) { File.createTempFile("shot", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        // The picker's result is given straight to PictureSelectionConfig.listener, as the picker
        // would give it.
        PictureSelectionConfig.listener.onResult(listOf(first, second).map { LocalMedia().apply { compressPath = it.path } })
        val images = form.findViewById<RecyclerView>(R.id.rv_images)
        // Removes the image at position 1, the second file.
        waitFor { images.findViewHolderForAdapterPosition(1) }!!.itemView.findViewById<android.view.View>(R.id.iv_remove).performClick()
        // The wait lasts until the adapter holds one item; the one left is clicked and must open
        // ViewBigImageActivity with only the first file's path.
        waitFor { images.findViewHolderForAdapterPosition(0)?.takeIf { images.adapter!!.itemCount == 1 } }!!.itemView.performClick()
        val big = shadowOf(form).nextStartedActivity
        assertEquals(ViewBigImageActivity::class.java.name, big.component?.className)
        assertEquals(listOf(first.path), big.getStringArrayListExtra("imageUri"))

        form.findViewById<EditText>(R.id.et_title).setText("Lv60 knight")
        form.findViewById<EditText>(R.id.et_price).setText("99")
        form.findViewById<android.view.View>(R.id.btn_submit).performClick()
        val done = waitFor { shadowOf(form).nextStartedActivity }!!
        assertEquals(SaleSubmitSuccessActivity::class.java.name, done.component?.className)
        assertEquals("S200", done.getStringExtra(SaleSubmitSuccessActivity.DATA))
        // Reads the user's sales back from the backend, and the last entry in result is the sale
        // just submitted.
        val sold = JSONObject(URL(System.getProperty("zero.base.url") + "accountSale/getUserSellAccountSale").readText())
            .getJSONObject("data").getJSONArray("result").let { it.getJSONObject(it.length() - 1) }
        // The saved images field ends with the first file's name, so only the image that was kept
        // was uploaded.
        assertEquals("https://img.example/${first.name}", sold.getString("images"))
    }

    @Test
    fun sellingIsStoppedWithoutARealNameAndUnderAge() {
        serve()
        // Without realNameStatus the identity hint is shown, and no screen may be started.
        val unverified = accounts(UserData(id = 2))
        waitForText(unverified, "Knight-01")!!.rowClick()
        assertNotNull(dialogText(unverified.getString(R.string.please_identity_authentication_hint)))
        assertNull(shadowOf(unverified).nextStartedActivity)

        // A user with a real name who is under age gets the under-age limit text in its place.
        val minor = accounts(UserData(id = 3, realNameStatus = 1, underAge = true))
        waitForText(minor, "Knight-02")!!.rowClick()
        assertNotNull(dialogText(minor.getString(R.string.account_transaction_under_age_limit)))
        assertNull(shadowOf(minor).nextStartedActivity)
    }

    @Test
    fun buyFromTheWebPageOrdersAfterTheNoticeAndOpensThePayScreen() {
        serve()
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val action = BuyAccountAction(activity)
        // Without callHandler and saleMoney, execute returns an error text and does not continue.
        assertEquals("缺少参数", action.execute(JSONObject("""{"data":{"saleTradeNo":"T101"}}""")) {})

        var called: String? = null
        val json = JSONObject("""{"callHandler":"onBought","data":{"saleTradeNo":"T101","saleMoney":"128.00"}}""")
        // A null result means the request was accepted; the lambda records the handler name it is
        // called with.
        assertNull(action.execute(json) { called = it })
        assertNotNull(dialogText("handed over once the order is paid"))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_agree).performClick()
        val pay = waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals(TransactionPayActivity::class.java.name, pay.component?.className)
        // B2001 is the buy trade number the backend returns for the order, passed on to the pay
        // screen.
        assertEquals("B2001", pay.getStringExtra(TransactionPayActivity.BUY_TRADE_NO))
        assertEquals("onBought", called)
    }

    // Opens the pay screen for B2001 and pays; the cashier page is answered with RESULT_OK, and
    // the screen started after that is returned.
    private fun payAndReturn(): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransactionPayActivity::class.java)
            .putExtra(TransactionPayActivity.BUY_TRADE_NO, "B2001")
        val activity = open<TransactionPayActivity>(intent)
        assertNotNull(waitForText(activity, "Lv60 knight, full gear"))
        activity.findViewById<android.view.View>(R.id.btn_pay).performClick()
        val page = waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals("https://pay.example/cashier", page.dataString)
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null)
        return waitFor { shadowOf(activity).nextStartedActivity }!!
    }

    @Test
    fun anUnpaidOrderShowsTheFailedPage() {
        serve()
        assertEquals(TransactionPayFailedActivity::class.java.name, payAndReturn().component?.className)
    }

    @Test
    fun aPaidOrderShowsTheSuccessPageWhichLeadsToTheRecords() {
        // Changing B2001's payStatus from 0 to 1 makes the same pay flow end on the success page.
        val data = File("stubs/backend/data.json").readText().replace("""{"buyTradeNo": "B2001", "payStatus": 0}""",
            """{"buyTradeNo": "B2001", "payStatus": 1}""")
        serve(StandInBackend.fromJson(data))
        val success = payAndReturn()
        assertEquals(TransactionPaySuccessActivity::class.java.name, success.component?.className)

        val page = open<TransactionPaySuccessActivity>(success)
        // The records button opens TransactionRecordActivity and finishes the success page.
        page.findViewById<android.view.View>(R.id.btn_check_record).performClick()
        assertEquals(TransactionRecordActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
    }
}
