package com.dalsalor.zero.utils

import android.view.View
import android.widget.TextView
import backend.StandInBackend
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.manager.GlobalDataManager
import com.tencent.bugly.crashreport.CrashReport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** On a returning device the crash reports carry its guest id from the start; a device without OAID keeps none. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    private val backend = StandInBackend(File("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun crashReportsCarryTheKeptGuestIdAndNoOaidIsInvented() {
        val app = RuntimeEnvironment.getApplication()
        // The guest id is stored before the activity starts, as on a device that ran the app
        // before.
        SpUtils.putString(app, Constant.GUEST_ID, "guest-kept-01")
        System.setProperty("zero.base.url", backend.start())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val views = ArrayList<View>()
        // The latest dialog is taken to be the consent dialog. single fails unless exactly one
        // view carries the agree text.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(views, "同意", View.FIND_VIEWS_WITH_TEXT)
        (views.single() as TextView).performClick()

        assertEquals("guest-kept-01", CrashReport.getUserData(app, Constant.GUEST_ID))
        // With no OAID available, the global data keeps null rather than some made-up value.
        assertEquals(null, GlobalDataManager.getInstance().oaid)
    }
}
