/*
 * Checks the played-games view model's paging against a class-wide local backend that serves
 * twelve generated games as a data page. The first refresh yields ten games, and loadNextPage must
 * add the remaining two to the same LiveData list rather than replace it. Errors reach the test
 * through an OnError that collects messages. A second test breaks the base URL to send a failure
 * that way.
 */
package com.dalsalor.zero.main.user.viewmodel

import backend.StandInBackend
import com.dalsalor.zero.base.OnError
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dalsalor.zero.testing.Screens.waitFor

/** My played games with their roles, ten a page, the next page added to those held. */
@RunWith(RobolectricTestRunner::class)
class MyGameViewModelTest {

    companion object {
        /**
         * Game n has gameTimes n × 60 and one role named Hero n, so game 3 sits at index 2 with
         * role Hero 3.
         */
        private val games = (1..12).joinToString(",") {
            """{"gameId": $it, "gameName": "Game $it", "gameTimes": ${it * 60},
                "gameRoleData": [{"gameId": $it, "roleName": "Hero $it", "serverName": "S$it", "level": $it}]}"""
        }
        private val backend = StandInBackend.fromJson("""{"gamesort/mygamelist": {"as": "dataPage", "records": [$games]}}""")
        private lateinit var url: String

        @BeforeClass @JvmStatic fun start() { url = backend.start(); System.setProperty("zero.base.url", url) }

        @AfterClass @JvmStatic fun stop() = backend.stop()
    }

    @Test
    fun pagesMergeIntoOneListWithRoles() {
        val vm = MyGameViewModel()
        val errors = ArrayList<String?>()
        val onError = collect(errors)
        vm.refreshPage(onError)
        val first = waitFor { vm.getGameListLiveData().value }!!
        // Ten a page, so the first page holds games 1 to 10.
        assertEquals(10, first.result.size)
        assertEquals("Hero 3", first.result[2].gameRoleData[0].roleName)

        vm.loadNextPage(onError)
        // Waiting for pageNo 2 skips the first page's value, which the LiveData still holds until
        // the next page arrives.
        val all = waitFor { vm.getGameListLiveData().value?.takeIf { it.pageNo == 2 } }!!
        // Page two adds games 11 and 12, so the merged list has all twelve in order and is marked
        // as the last page.
        assertEquals((1..12).map { "Game $it" }, all.result.map { it.gameName })
        assertEquals(true, all.isLast)
        assertEquals(emptyList<String?>(), errors)
    }

    @Test
    fun aServerErrorGoesToOnError() {
        // Adding missing/ to the base makes the request path unknown to the backend, whose error
        // text names that path.
        System.setProperty("zero.base.url", url + "missing/")
        try {
            val errors = ArrayList<String?>()
            MyGameViewModel().refreshPage(collect(errors))
            assertEquals("not in stand-in data: missing/gamesort/mygamelist", waitFor { errors.firstOrNull() })
        } finally {
            System.setProperty("zero.base.url", url)
        }
    }

    /**
     * Keeps every message, so a test can also check that none arrived.
     */
    private fun collect(errors: MutableList<String?>) = object : OnError<String?> {
        override fun showErrorMsg(errorMsg: String?) {
            errors += errorMsg
        }
    }
}
