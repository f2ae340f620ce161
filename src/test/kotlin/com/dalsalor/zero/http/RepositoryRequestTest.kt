/*
 * Starts a StandInBackend once per class with two canned answers and points zero.base.url at it.
 * The tests then call two repositories from blocking coroutines and check both the parsed models
 * and the backend's request log.
 */
package com.dalsalor.zero.http

import backend.StandInBackend
import com.dalsalor.zero.http.repository.MainRepository
import com.dalsalor.zero.http.repository.RebateRepository
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A repository's request goes through BTApp's ZeroApi to the server at zero.base.url and back. */
@RunWith(RobolectricTestRunner::class)
class RepositoryRequestTest {

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend.fromJson(
                """{
                  "user/appNavigationBar": {"answer": {"code": 0, "message": "ok",
                    "data": {"navigationName": "Revenue", "jumpUrl": "https://h5.example/revenue"}}},
                  "api/activity/activityWelfareNewLingKeList": {"answer": {"code": 0, "message": "ok",
                    "data": [{"activityTypeName": "Rebate", "dataList": []}]}}
                }"""
            )
            // The property is set before any test runs, so it is in place before the first
            // repository request.
            System.setProperty("zero.base.url", backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            // Cleared afterwards so later test classes don't inherit this server's address.
            System.clearProperty("zero.base.url")
        }
    }

    @Test
    fun revenueSettingComesFromTheServer() {
        val model = runBlocking { MainRepository.getRevenueSetting() }!!
        assertEquals(0, model.code)
        assertEquals("Revenue", model.data.navigationName)
        assertEquals("https://h5.example/revenue", model.data.jumpUrl)
        // The backend logs each request as the method plus the path, with no leading slash.
        assertTrue(backend.requests.contains("GET user/appNavigationBar"))
    }

    @Test
    fun anAbsoluteUrlOnAnotherHostReachesTheSameServer() {
        // The welfare list comes back as a one-item list. The backend logging this path shows the
        // request was answered by this server.
        val model = runBlocking { RebateRepository.getWelfareList(101) }!!
        assertEquals(0, model.code)
        assertEquals("Rebate", model.data.single().activityTypeName)
        assertTrue(backend.requests.contains("GET api/activity/activityWelfareNewLingKeList"))
    }
}
