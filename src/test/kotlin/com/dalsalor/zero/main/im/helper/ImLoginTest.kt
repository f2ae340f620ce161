/*
 * Tests IMManager.login, which reports success through a callback captured in result, against
 * LocalIm and a fresh backend. A good token signs in as acc-player01, and a second call succeeds
 * too. A stale token ends in false after the retry, with no current account, and a chat opened
 * afterwards shows its error view. With LocalIm unreachable, a TestScheduler stands in for the
 * computation scheduler, so the 10-second timeouts fire only when the test moves the clock.
 */
package com.dalsalor.zero.main.im.helper

import backend.StandInBackend
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.main.im.ImTesting
import com.dalsalor.zero.main.im.activity.ChatActivity
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.netease.nimlib.LocalIm
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Signing in to IM with the user's account, its retry and its 10-second timeout. */
@RunWith(RobolectricTestRunner::class)
class ImLoginTest {
    private lateinit var backend: StandInBackend
    /**
     * Stays null until the login callback runs, which tells "no answer yet" apart from false.
     */
    private var result: Boolean? = null

    @Before
    fun start() { backend = ImTesting.startServer() }

    @After
    fun stop() {
        // The scheduler handler set in the timeout test is global, so it is removed before the
        // next test.
        RxJavaPlugins.reset()
        ImTesting.stop(backend)
    }

    private fun login() {
        // Cleared before each call, so a second login cannot pass on the first call's value.
        result = null
        IMManager.getInstance().login { result = it }
        ImTesting.settle()
    }

    @Test
    fun theUserSignsInWithTheirImAccountAndASecondCallSucceedsAtOnce() {
        login()
        assertEquals(true, result)
        assertEquals("acc-player01", IMManager.getInstance().currentAccount)
        login()
        assertEquals(true, result)
    }

    @Test
    fun aWrongTokenFailsAfterTheRetryAndTheChatShowsTheErrorView() {
        // A stale token for the same account makes both the attempt and its retry fail.
        UserManager.getInstance().saveUserData(UserData(id = 1, accid = "acc-player01", imToken = "stale"))
        login()
        assertEquals(false, result)
        assertNull(IMManager.getInstance().currentAccount)

        // A chat opened while IM is signed out shows load_failed_tap_retry.
        val chat = ImTesting.open(ChatActivity::class.java, ImTesting.started { ChatActivity.startByTeamId(it, "t1001") })
        assertNotNull(ImTesting.inActivity(chat, chat.getString(R.string.load_failed_tap_retry)))
    }

    @Test
    fun anUnreachableServerTimesOutTwiceThenFails() {
        val clock = TestScheduler()
        // Timers on the computation scheduler now run on clock, which moves only through
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        LocalIm.get().reachable = false
        login()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        ImTesting.settle()
        // After the first 10 seconds only the first attempt has timed out and the retry is
        // running, so the callback has not been called.
        assertNull(result)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        ImTesting.settle()
        // The second 10 seconds time out the retry, and only then is false reported.
        assertEquals(false, result)
    }
}
