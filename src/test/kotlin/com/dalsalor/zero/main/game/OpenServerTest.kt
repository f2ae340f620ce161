/*
 * Tests for the server schedule screen, reached from the game detail page. openSchedule builds the
 * detail activity for game 101, clicks its schedule entry, checks that the recorded intent carries
 * game id 101 and builds the schedule activity from that same intent. One test expects server
 * names with the today and tomorrow labels; the other serves an empty list and expects the empty
 * view. The backend is stopped after each test.
 */
package com.dalsalor.zero.main.game

import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.OpenServerActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OpenServerTest {
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /** Opens game 101's detail page and taps its server schedule. */
    private fun openSchedule(backend: StandInBackend): OpenServerActivity {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
        val intent = android.content.Intent().putExtra(GameInfoActivity.GAME_ID, 101)
        val detail = Robolectric.buildActivity(GameInfoActivity::class.java, intent).setup().get()
        // Under Robolectric the click only records the intent; nothing is launched until the next
        // line reads it.
        detail.findViewById<View>(R.id.tv_open_server).performClick()
        val started = shadowOf(detail).nextStartedActivity
        // The default of 0 makes a missing game id fail the check.
        assertEquals(101, started.getIntExtra(OpenServerActivity.GAME_ID, 0))
        // Building from the recorded intent gives the schedule screen exactly the extras the
        // detail page sent.
        return Robolectric.buildActivity(OpenServerActivity::class.java, started).setup().get()
    }

    @Test
    fun showsTheServersWithTodayAndTomorrowLabels() {
        val activity = openSchedule(StandInBackend(File("stubs/backend/data.json")))
        assertNotNull(waitForText(activity, "S1 Dawn"))
        assertNotNull(waitForText(activity, activity.getString(R.string.today)))
        assertNotNull(waitForText(activity, activity.getString(R.string.tomorrow)))
        // Besides the today and tomorrow labels, a month-day date label is expected for another
        // server.
        assertNotNull(waitForText(activity, "05-23"))
    }

    @Test
    fun anEmptyScheduleShowsTheEmptyView() {
        // Code 0 with an empty dataList and a blank noOpenRemark is a successful but empty answer,
        // so the empty view is expected rather than the error view.
        val activity = openSchedule(StandInBackend.fromJson(
            """{"gamedetail/getnewopenserverlist": {"answer": {"code": 0, "noOpenRemark": "", "dataList": []}}}"""))
        assertNotNull(waitForText(activity, activity.getString(R.string.open_server_empty)))
    }
}
