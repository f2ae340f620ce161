/*
 * Checks that JPushHelper keeps the push alias and tags in step with UserManager. Both are set up
 * first, and the main looper is drained so the setup runs before any user data changes. Saving
 * login data with an agent and user data with a username should set the tag and the alias. Logging
 * out should leave no tags.
 */
package com.dalsalor.zero.main.jpush.helper

import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.dalsalor.zero.bean.login.LoginData
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push alias follows the signed-in user and the tag their channel (agent); signing out clears the tags. */
@RunWith(RobolectricTestRunner::class)
class JPushHelperTest {

    @Test
    fun theSignedInUserIsThePushAliasAndTheirAgentTheTag() {
        val app = RuntimeEnvironment.getApplication()
        JPushHelper.getInstance().initAlias(app)
        JPushHelper.getInstance().initTag(app)
        // Drains the main looper so the setup posted by initAlias and initTag runs before the user
        // data is saved.
        shadowOf(Looper.getMainLooper()).idle()

        UserManager.getInstance().saveLoginData(LoginData().apply { token = "t1"; agent = "dyxdy01" })
        UserManager.getInstance().saveUserData(UserData(id = 7, username = "player07"))
        shadowOf(Looper.getMainLooper()).idle()
        // The alias comes from the username and the single tag from the login's agent.
        assertEquals("player07", JPushInterface.getAlias())
        assertEquals(setOf("dyxdy01"), JPushInterface.getTags())

        UserManager.getInstance().logout()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the tags are checked after logout.
        assertEquals(emptySet<String>(), JPushInterface.getTags())
    }
}
