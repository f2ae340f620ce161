/*
 * Exercises the UserManager singleton: login and user data are saved, read back and then cleared
 * by logout. It checks both the plain getters and the LiveData values. Those values are posted, so
 * the main looper is idled before they are read. The singleton holds state for the whole process,
 * so the test ends logged out.
 */
package com.dalsalor.zero.manager

import android.os.Looper
import com.dalsalor.zero.bean.login.LoginData
import com.dalsalor.zero.bean.userinfo.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user session: login and user data are kept and read back from storage, and logout clears them. */
@RunWith(RobolectricTestRunner::class)
class UserManagerTest {

    @Test
    fun loginIsStoredAndReadBackAndLogoutClearsIt() {
        val users = UserManager.getInstance()
        users.saveLoginData(LoginData().apply { token = "tok"; agent = "agent1" })
        users.saveUserData(UserData(id = 7, username = "alice", accid = "acc7", imToken = "im7"))
        // a later user info without the IM login keeps the one held
        users.saveUserData(UserData(id = 7, username = "alice", ttbAmount = 50))

        // Loading reads back what the two saves stored.
        users.loadLoginData()
        users.loadUserData()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(users.isLoggedIn)
        assertEquals("agent1", users.loginData?.agent)
        // The second save's ttbAmount wins, while accid and imToken from the first save are kept.
        assertEquals(50L, users.userData?.ttbAmount)
        assertEquals("acc7", users.userLiveData.value?.accid)
        assertEquals("im7", users.userData?.imToken)
        assertEquals(true, users.loggedInLiveData.value)

        // After logout, loading again finds nothing, so the session stays cleared and both
        // LiveData values report logged out.
        users.logout()
        shadowOf(Looper.getMainLooper()).idle()
        users.loadLoginData()
        users.loadUserData()
        assertFalse(users.isLoggedIn)
        assertNull(users.userData)
        assertNull(users.userLiveData.value)
        assertEquals(false, users.loggedInLiveData.value)
    }
}
