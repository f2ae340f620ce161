package com.dalsalor.zero.main.withdraw

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.StandInBackend
import com.dalsalor.zero.main.withdraw.activity.ModifyPayPasswordActivity
import com.dalsalor.zero.main.withdraw.activity.PayPasswordAuthPhoneActivity
import com.dalsalor.zero.main.withdraw.activity.SetPayPasswordActivity
import com.dalsalor.zero.main.withdraw.fragment.ConfirmPayPasswordFragment
import com.dalsalor.zero.main.withdraw.fragment.SetPayPasswordFragment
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
import com.dalsalor.zero.testing.Screens.clearToast
import com.dalsalor.zero.testing.Screens.lastToast
import com.dalsalor.zero.testing.Screens.waitFor

/** The current pay password is checked, then the new one is entered twice and saved with the check's token. */
@RunWith(RobolectricTestRunner::class)
class PayPasswordTest {

    companion object {
        /**
         * The update rule finds the checkPayPassword record by authToken. Its set value is the
         * literal text $password, because the ${'$'} escape keeps Kotlin from treating it as a
         * string template.
         */
        private val backend = StandInBackend.fromJson(
            """{"user/checkPayPassword": {"as": "one", "filter": ["payPassword"], "records": [
                  {"payPassword": "123456", "authToken": "auth-1"}]},
                "sms/app/getcode": {"answer": {"code": 0, "message": "Code sent"}},
                "user/checkPayPasswordMsg": {"as": "one", "filter": ["mobile", "code"], "records": [{"mobile": "13800000001", "code": "1234", "authToken": "auth-1"}]},
                "user/updatePayPassword": {"update": {"list": "user/checkPayPassword", "match": "authToken",
                  "set": {"payPassword": "${'$'}password"}}}}"""
        )

        @BeforeClass @JvmStatic fun start() { System.setProperty("zero.base.url", backend.start()) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun wrongPasswordIsRefusedThenNewPasswordMustMatchAndIsSaved() {
        val modify = Robolectric.buildActivity(ModifyPayPasswordActivity::class.java).setup().get()
        val input = modify.findViewById<EditText>(R.id.et_input)
        val confirm = modify.findViewById<Button>(R.id.btn_confirm)
        // Five digits leave confirm disabled, because the check needs six.
        input.setText("12345")
        assertFalse(confirm.isEnabled)
        input.setText("111111")
        clearToast()
        confirm.performClick()
        // The backend's no record answer shows as a toast, and the activity stays open.
        assertNotNull(waitFor { lastToast()?.takeIf { it == "no record" } })
        assertFalse(modify.isFinishing)

        input.setText("123456")
        confirm.performClick()
        // A correct password starts SetPayPasswordActivity carrying the token from the check.
        val next = waitFor { shadowOf(modify).nextStartedActivity }!!
        assertEquals(SetPayPasswordActivity::class.java.name, next.component?.className)
        assertEquals("auth-1", next.getStringExtra(SetPayPasswordActivity.AUTH_TOKEN))

        val set = Robolectric.buildActivity(SetPayPasswordActivity::class.java, next).setup().get()
        // page is a lambda, so each call reads whichever fragment is in the container at that
        // moment; the fragment changes as the flow advances.
        val page = { set.supportFragmentManager.findFragmentById(R.id.container)!! }
        assertTrue(page() is SetPayPasswordFragment)
        enter(page().requireView(), "654321")
        // A first entry replaces the set page with the confirm page.
        assertNotNull(waitFor { page().takeIf { it is ConfirmPayPasswordFragment } })
        // A second entry that differs returns to the set page with a toast.
        enter(page().requireView(), "654320")
        assertNotNull(waitFor { page().takeIf { it is SetPayPasswordFragment } })
        assertEquals("The two passwords differ, please set it again", lastToast())

        enter(page().requireView(), "654321")
        assertNotNull(waitFor { page().takeIf { it is ConfirmPayPasswordFragment } })
        // The confirm page comes back with an empty field, even though this page was shown before.
        assertEquals("", page().requireView().findViewById<EditText>(R.id.et_input).text.toString())
        enter(page().requireView(), "654321")
        // A matching second entry saves with the token and finishes the activity.
        assertNotNull(waitFor { set.takeIf { it.isFinishing } })
        assertEquals("Pay password saved", lastToast())
        assertTrue(backend.requests.contains("POST user/updatePayPassword"))

        // Checking 654321 now passes, which shows the backend stored the new password on the
        // auth-1 record.
        val again = Robolectric.buildActivity(ModifyPayPasswordActivity::class.java).setup().get()
        again.findViewById<EditText>(R.id.et_input).setText("654321")
        again.findViewById<Button>(R.id.btn_confirm).performClick()
        assertNotNull(waitFor { shadowOf(again).nextStartedActivity })
    }

    @Test
    fun forgottenPasswordIsReplacedAfterTheSmsCheck() {
        val modify = Robolectric.buildActivity(ModifyPayPasswordActivity::class.java).setup().get()
        // The forget link starts the phone check activity. The intent is read without waitFor
        // because the start happens within the click.
        modify.findViewById<TextView>(R.id.tv_forget_password).performClick()
        val intent = shadowOf(modify).nextStartedActivity
        assertEquals(PayPasswordAuthPhoneActivity::class.java.name, intent.component?.className)
        val auth = Robolectric.buildActivity(PayPasswordAuthPhoneActivity::class.java, intent).setup().get()
        // Confirming with both fields empty only toasts a prompt.
        auth.findViewById<Button>(R.id.btn_confirm).performClick()
        assertEquals("Enter the mobile number and the SMS code", lastToast())

        auth.findViewById<EditText>(R.id.et_mobile).setText("13800000001")
        clearToast()
        // The code request returns the backend's Code sent message as a toast.
        auth.findViewById<TextView>(R.id.tv_send_code).performClick()
        assertNotNull(waitFor { lastToast()?.takeIf { it == "Code sent" } })
        // The wrong code 9999 finds no record. Only 1234 together with 13800000001 matches and
        // returns auth-1.
        auth.findViewById<EditText>(R.id.et_code).setText("9999")
        clearToast()
        auth.findViewById<Button>(R.id.btn_confirm).performClick()
        assertNotNull(waitFor { lastToast()?.takeIf { it == "no record" } })
        auth.findViewById<EditText>(R.id.et_code).setText("1234")
        auth.findViewById<Button>(R.id.btn_confirm).performClick()
        val next = waitFor { shadowOf(auth).nextStartedActivity }!!
        assertEquals(SetPayPasswordActivity::class.java.name, next.component?.className)
        assertEquals("auth-1", next.getStringExtra(SetPayPasswordActivity.AUTH_TOKEN))
    }

    /**
     * The set and confirm pages use the same et_input and btn_submit ids, so one helper drives
     * either page.
     */
    private fun enter(page: android.view.View, password: String) {
        page.findViewById<EditText>(R.id.et_input).setText(password)
        page.findViewById<Button>(R.id.btn_submit).performClick()
    }
}
