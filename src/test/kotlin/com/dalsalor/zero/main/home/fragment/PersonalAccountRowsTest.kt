package com.dalsalor.zero.main.home.fragment

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import cn.jpush.android.api.JPushInterface
import com.dalsalor.zero.main.jpush.helper.JPushHelper
import com.dalsalor.zero.main.user.activity.AuthCurrentPhoneActivity
import com.dalsalor.zero.main.user.activity.MyGameActivity
import com.dalsalor.zerohly.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import host.StartHost
import com.dalsalor.zero.testing.Screens.clearToast
import com.dalsalor.zero.testing.Screens.lastToast
import com.dalsalor.zero.testing.Screens.texts
import com.dalsalor.zero.testing.Screens.waitFor
import com.dalsalor.zero.testing.Screens.waitForText

/** Bind mobile, my played games and the login's game accounts, from the personal tab's account row. */
@RunWith(RobolectricTestRunner::class)
class PersonalAccountRowsTest {

    companion object {
        /**
         * The bind route matches mobile and code together, so only 13800000002 with code 1234
         * succeeds; the login route answers its none text when no username matches.
         */
        private val backend = StandInBackend.fromJson(
            """{"user/mobile/bind": {"as": "one", "filter": ["mobile", "code"], "records": [{"mobile": "13800000002", "code": "1234"}]},
                "gamesort/mygamelist": {"as": "dataPage", "records": [{"gameId": 7, "gameName": "Star Knights", "gameTimes": 5400,
                  "gameRoleData": [{"gameId": 7, "roleName": "Aria", "serverName": "S1", "level": 32}]}]},
                "user/applogin/username/new": {"as": "one", "filter": ["username"], "none": "Wrong username or password",
                  "records": [{"username": "player01", "token": "t1", "agent": "dyxdy01", "userAccountList": [{"username": "main-account"}, {"username": "alt-account"}]}]},
                "user/memberInfo": {"answer": {"code": 0, "data": {"username": "player01"}}}}"""
        )

        /**
         * The address is set once for the class, since every test reads the same data.
         */
        @BeforeClass @JvmStatic fun start() { System.setProperty("zero.base.url", backend.start()) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    // MainActivity's tab fragments are kept for the process, so the tab is hosted alone
    private fun personalTab() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
        // commitNow attaches the fragment and creates its views before the caller looks up rows.
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, PersonalFragment.newInstance()).commitNow()
    }

    @Test
    fun bindMobileRefusesAWrongCodeThenBindsTheTypedMobile() {
        val tab = personalTab()
        tab.findViewById<View>(R.id.row_bind_mobile).performClick()
        val bind = Robolectric.buildActivity(AuthCurrentPhoneActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        bind.findViewById<EditText>(R.id.et_first).setText("13800000002")
        bind.findViewById<EditText>(R.id.et_second).setText("9999")
        // Clearing first keeps a toast from an earlier test from satisfying the check below.
        clearToast()
        bind.findViewById<View>(R.id.btn_confirm).performClick()
        // Code 9999 matches no bind record, so the backend's "no record" answer is shown as a
        // toast and the screen stays open.
        assertNotNull(waitFor { lastToast()?.takeIf { it == "no record" } })
        assertFalse(bind.isFinishing)

        bind.findViewById<EditText>(R.id.et_second).setText("1234")
        bind.findViewById<View>(R.id.btn_confirm).performClick()
        // takeIf keeps waitFor retrying until the activity is finishing, which marks a successful
        // bind.
        assertTrue(waitFor { bind.isFinishing.takeIf { it } } == true)
        assertEquals("ok", lastToast())
    }

    @Test
    fun myGamesRowListsThePlayedGamesWithTheirRoles() {
        val tab = personalTab()
        tab.findViewById<View>(R.id.row_my_game).performClick()
        val games = Robolectric.buildActivity(MyGameActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        // The role name comes from the game's nested gameRoleData, so finding it shows the roles
        // were listed under the game.
        assertNotNull(waitForText(games.window.decorView, "Aria"))
        assertTrue("Star Knights" in texts(games.window.decorView))
    }

    /** Signed in through the sign-in stand-in: the login's answer is kept whole (accounts, agent for the push tag). */
    @Test
    fun loginAccountsRowSaysLogInFirstThenListsTheLoginsAccounts() {
        val tab = personalTab()
        // The push helper is prepared before signing in, so the later login can set its tag.
        JPushHelper.getInstance().initTag(tab)
        // "nobody" matches no record, so signIn returns the route's none message.
        assertEquals("Wrong username or password", StartHost.signIn("nobody"))
        tab.findViewById<View>(R.id.row_login_accounts).performClick()
        // With no login kept, the row opens a dialog asking to log in first.
        assertTrue("No game accounts: log in first" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()

        // A null result means the sign-in succeeded.
        assertNull(StartHost.signIn("player01"))
        // The push tags become the login's agent value, and waitFor retries until any tag has been
        // set.
        assertEquals(setOf("dyxdy01"), waitFor { JPushInterface.getTags().takeIf { it.isNotEmpty() } })
        tab.findViewById<View>(R.id.row_login_accounts).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The list is found as the grandparent of the first bound username text, retried until the
        // dialog has bound its rows.
        val list = waitFor { dialog.findViewById<View>(R.id.tv_username)?.parent?.parent as? RecyclerView }!!
        // The accounts appear in the order of the login's userAccountList.
        assertEquals(listOf("main-account", "alt-account"), texts(list))
        waitFor { list.getChildAt(1) }!!.performClick()
        // Choosing an account closes the dialog and toasts the chosen name.
        assertFalse(dialog.isShowing)
        assertEquals("Account alt-account chosen", lastToast())
    }
}
