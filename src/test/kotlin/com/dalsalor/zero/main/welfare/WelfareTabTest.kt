package com.dalsalor.zero.main.welfare

import android.app.Activity
import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.dalsalor.zero.testing.Screens

/** The welfare tab: activities by type, long groups cut to three rows until expanded. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class WelfareTabTest {

    /**
     * Both are nullable so stop can run even when a test failed before creating them.
     */
    private var backend: StandInBackend? = null
    private var main: ActivityController<MainActivity>? = null

    /**
     * types becomes the data array of the answer: activity types, each holding titled groups, each
     * holding rows.
     */
    private fun serve(types: String) {
        backend = StandInBackend.fromJson(
            """{"api/activity/activityWelfareNewLingKeList": {"answer": {"code": 0, "data": $types}}}"""
        ).also { System.setProperty("zero.base.url", it.start()) }
    }

    @After
    fun stop() {
        main?.destroy()
        backend?.stop()
        System.clearProperty("zero.base.url")
    }

    private fun openWelfareTab(): Activity {
        // The controller is kept in main so that stop can destroy the activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        activity.findViewById<View>(R.id.tab_welfare).performClick()
        return activity
    }

    @Test
    fun activitiesShowByTypeAndALongGroupExpands() {
        // Four rows in one group: with the cut at three rows, Recharge 4 stays hidden until 展开全部
        // is clicked.
        val rows = (1..4).joinToString(",") { """{"id": $it, "title": "Recharge $it", "content": "rebate $it", "type": 1}""" }
        serve("""[{"activityTypeName": "Recharge rebate", "dataList": [{"title": "Daily recharge", "dataList": [$rows]}]},
                  {"activityTypeName": "Events", "dataList": [{"title": "Opening", "dataList": [
                    {"id": 9, "title": "Level race", "content": "titles", "type": 2}]}]}]""")
        val activity = openWelfareTab()
        assertNotNull(waitForText(activity, "Daily recharge"))
        assertNotNull(waitForText(activity, "Recharge 3"))
        // A row of type 1 is expected to show this label.
        assertNotNull(waitForText(activity, "联系客服领取"))
        // texts returns only shown views, so a hidden row is absent from the list.
        assertTrue("Recharge 4" !in Screens.texts(activity.window.decorView))

        // Expanding shows the fourth row and switches the group's link text to 收起.
        waitForText(activity, "展开全部")!!.performClick()
        assertNotNull(waitForText(activity, "Recharge 4"))
        assertNotNull(waitForText(activity, "收起"))
    }

    @Test
    fun expandingAGroupLeavesTheSameTitledGroupOfAnotherTypeAlone() {
        // Both groups are titled Daily but belong to different types. Only the second has more
        // than three rows, so it holds the only expand link.
        val short = (1..2).joinToString(",") { """{"id": $it, "title": "Short $it", "content": "c", "type": 1}""" }
        val long = (1..4).joinToString(",") { """{"id": ${10 + it}, "title": "Long $it", "content": "c", "type": 2}""" }
        serve("""[{"activityTypeName": "Recharge rebate", "dataList": [{"title": "Daily", "dataList": [$short]}]},
                  {"activityTypeName": "Events", "dataList": [{"title": "Daily", "dataList": [$long]}]}]""")
        val activity = openWelfareTab()
        assertNotNull(waitForText(activity, "Short 1"))
        waitForText(activity, "展开全部")!!.performClick()
        assertNotNull(waitForText(activity, "Long 4"))
        // The short group still shows its rows, so expanding one group does not touch another
        // group with the same title.
        assertTrue("Short 1" in Screens.texts(activity.window.decorView))
    }

    @Test
    fun noActivityShowsTheEmptyText() {
        // An empty data array shows the empty text instead of any group.
        serve("[]")
        assertNotNull(waitForText(openWelfareTab(), "暂无福利活动"))
    }
}
