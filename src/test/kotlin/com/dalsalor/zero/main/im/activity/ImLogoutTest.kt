/*
 * Checks what a login check does to open chat pages, started either by a push notification or by a
 * direct IMLogoutHelper.checkLoginStatus call. In the first test the backend answers
 * user/memberInfo with code 1001. The relogin dialog is confirmed, and the chat, the only page
 * left, finishes and starts MainActivity. In the second test the default backend answers normally,
 * and the chat stays open with no relogin dialog shown.
 */
package com.dalsalor.zero.main.im.activity

import android.app.Activity
import backend.StandInBackend
import cn.jpush.android.api.JPushInterface
import com.dalsalor.zero.bean.login.LoginData
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.im.ImTesting
import com.dalsalor.zero.main.jpush.helper.IMLogoutHelper
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zero.utils.AppUtils
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A "check login" push asks the server; if it says the login expired, the chat pages are closed (the home page
 *  opened if they were all). */
@RunWith(RobolectricTestRunner::class)
class ImLogoutTest {
    /**
     * Nullable because each test starts its backend inside its own body, so stop can receive null
     * when a test fails before that point.
     */
    private var backend: StandInBackend? = null

    @After
    fun stop() = ImTesting.stop(backend)

    @Test
    fun aCheckLoginPushWithAnExpiredLoginClosesTheChatPagesAndOpensTheHomePage() {
        backend = ImTesting.startServer("""{"user/memberInfo": {"answer": {"code": 1001, "message": "expired"}}}""")
        UserManager.getInstance().saveLoginData(LoginData().apply { token = "tok" })
        // The stack is emptied and the launching host is destroyed, so the chat is the only page
        // alive, which is the case where the home page must be opened.
        AppUtils.activityStack.clear()
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        ChatActivity.startByTeamId(host.get(), "t1001")
        val intent = shadowOf(host.get()).nextStartedActivity
        host.destroy()
        val chat = ImTesting.open(ChatActivity::class.java, intent)

        JPushInterface.openNotification(chat, """{"action": 71}""")
        // The dialog is found by its message text, then its positive button is looked up from that
        // view's root.
        ImTesting.tap(ImTesting.inDialog(chat.getString(R.string.login_invalid_relogin))!!.rootView
            .findViewById(R.id.btn_positive))
        assertTrue(chat.isFinishing)
        // MainActivity being started shows that the branch for "every chat page closed" was taken.
        assertEquals(MainActivity::class.java.name, shadowOf(chat).nextStartedActivity?.component?.className)
    }

    @Test
    fun aValidLoginLeavesTheChatOpen() {
        backend = ImTesting.startServer()
        UserManager.getInstance().saveLoginData(LoginData().apply { token = "tok" })
        val chat = ImTesting.open(ChatActivity::class.java, ImTesting.started { ChatActivity.startByTeamId(it, "t1001") })
        IMLogoutHelper.checkLoginStatus()
        ImTesting.settle()
        // The login is valid, so nothing may finish the chat.
        assertTrue(!chat.isFinishing)
        // dialog() may return null when nothing is showing; the safe calls then turn the whole
        // check into null, which passes.
        assertNull(ImTesting.dialog()?.window?.decorView?.let { ImTesting.find(it, chat.getString(R.string.login_invalid_relogin)) })
    }
}
