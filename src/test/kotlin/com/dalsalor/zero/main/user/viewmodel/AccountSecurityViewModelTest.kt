/*
 * Calls the password change, SMS check and mobile binding view models directly and reads their
 * answers from LiveData. One local backend for the class serves records that decide which requests
 * succeed. Tests wait on each LiveData value through waitFor and reset it to null between calls,
 * so each wait sees only the new answer. The last test points the base URL at an address that
 * cannot answer, then restores the working URL in finally.
 */
package com.dalsalor.zero.main.user.viewmodel

import backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dalsalor.zero.testing.Screens.waitFor

/** Change the login password, check the reset-password SMS code; a failed request. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityViewModelTest {

    companion object {
        /**
         * A request succeeds when its filter fields match a record, so a password update passes
         * with oldPassword pass1234 or with verification ticket-1 alone.
         */
        private val backend = StandInBackend.fromJson(
            """{"user/login/password/update": {"as": "one", "filter": ["oldPassword", "verification"],
                  "records": [{"oldPassword": "pass1234"}, {"verification": "ticket-1"}]},
                "user/sms/check": {"as": "one", "filter": ["mobile", "code"], "records": [{"mobile": "13800000001", "code": "1234"}]}}"""
        )
        /**
         * Kept so the failing-request test can restore the working address afterwards.
         */
        private lateinit var url: String

        @BeforeClass @JvmStatic fun start() { url = backend.start(); System.setProperty("zero.base.url", url) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun passwordChangeSendsTheOldPasswordOrTheVerificationAndShowsTheServerAnswer() {
        val vm = ChangePasswordViewModel()
        vm.changePassword("pass1234", "newpass1", null)
        assertEquals(0, waitFor { vm.getPasswordLiveData().value }!!.code)
        // Without clearing, the next waitFor would return the previous answer at once.
        vm.getPasswordLiveData().value = null
        vm.changePassword("wrong", "newpass1", null)
        // A wrong old password with no ticket matches no record, and the answer's message carries
        // the backend's text.
        assertEquals("no record", waitFor { vm.getPasswordLiveData().value }!!.message)
        vm.getPasswordLiveData().value = null
        // The same wrong password now succeeds, because the ticket alone matches the second
        // record.
        vm.changePassword("wrong", "newpass1", "ticket-1")
        assertEquals(0, waitFor { vm.getPasswordLiveData().value }!!.code)
    }

    @Test
    fun smsCheckAnswersPerCode() { // binding a mobile: PersonalAccountRowsTest
        val check = ResetPasswordViewModel()
        check.resetPassword(2, "13800000001", "1234")
        assertEquals(0, waitFor { check.getCheckLiveData().value }!!.code)
    }

    @Test
    fun aFailedRequestGivesTheGenericMessage() {
        // Requests to this address fail, so each view model reports its generic failure.
        System.setProperty("zero.base.url", "http://127.0.0.1:9/")
        try {
            val bind = MobileBindViewModel()
            bind.bindMobile("1", "13800000002", "1234", null)
            assertEquals("An error occurred", waitFor { bind.getBindLiveData().value }!!.message)
            val check = ResetPasswordViewModel()
            check.resetPassword(2, "13800000001", "1234")
            val failed = waitFor { check.getCheckLiveData().value }!!
            // A failed SMS check gives code 1 together with the generic message.
            assertEquals(1, failed.code)
            assertEquals("An error occurred", failed.message)
        } finally {
            // Restored even when an assertion fails, so tests that run later still reach the
            // backend.
            System.setProperty("zero.base.url", url)
        }
    }
}
