/*
 * Starts MainActivity against a StandInBackend whose address reaches the app through the system
 * property zero.base.url. Each test taps "同意" and then "去授权" on the start-up dialogs and waits for
 * the effects. The first test expects the guest id, stored flags, the tab bar colour, and the
 * splash advert and the activity its click opens. The second test drops device registration and
 * serves a non-JSON advert answer, then expects the network-anomaly toast and no stored guest id.
 * After each test the activity and backend are stopped.
 */
package com.dalsalor.zero.utils

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import backend.StandInBackend
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.dialog.PermissionDialog
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zerohly.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import com.dalsalor.zero.testing.Screens
import java.io.File

/** The start-up chain MainActivity runs: privacy tip, permission step, channel, device registration, then SDKs, the splash advert and skin. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    /**
     * Both fields stay null when a test fails before start(), so the cleanup calls are null-safe.
     */
    private var backend: StandInBackend? = null
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        controller?.destroy()
        backend?.stop()
        // ToastUtils shows one toast in 1.5 s for the process: let the next test's toast show
        ToastUtils::class.java.getDeclaredField("lastShowTime").apply { isAccessible = true }.setLong(ToastUtils, 0L)
    }

    private fun start(backend: StandInBackend): MainActivity {
        this.backend = backend
        // The property is set before the activity is built, because setup() runs MainActivity's
        // start-up.
        System.setProperty("zero.base.url", backend.start())
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    /** Taps the button with that text on a showing dialog. */
    private fun tapDialog(text: String) {
        // Gathers views with the text from every dialog still showing; single() fails the test
        // unless exactly one view matches.
        val views = ArrayList<View>()
        ShadowDialog.getShownDialogs().filter { it.isShowing }
            .forEach { it.window!!.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT) }
        (views.single() as TextView).performClick()
    }

    @Test
    fun theFirstRunRegistersTheDeviceStartsTheSdksAndAppliesTheServersSkin() {
        val backend = StandInBackend(File("stubs/backend/data.json"))
        val activity = start(backend)
        tapDialog("同意")
        assertTrue(ShadowDialog.getShownDialogs().any { it is PermissionDialog && it.isShowing })
        tapDialog("去授权")

        // takeIf turns any other guest id into null, so only the id the backend returns counts as
        // a result.
        assertNotNull(Screens.waitFor { NetworkUtils.getGuestId().takeIf { it == "guest-5f3a9c" } })
        assertTrue(SpUtils.getBoolean(activity, Constant.PERMISSION_REQUEST_FIRST, false))
        assertEquals("wx-demo-app", Screens.waitFor { SpUtils.getString(activity, "key_share_wx_app_id") })
        val tabBar = activity.findViewById<View>(R.id.tab_recommend).parent as View
        // The ARGB literal exceeds Int's range, so it is a Long turned into Int to compare with
        // the drawable's colour.
        assertNotNull(Screens.waitFor { (tabBar.background as ColorDrawable).color.takeIf { it == 0xFFFFE0E0.toInt() } })
        val advert = activity.findViewById<View>(R.id.splash_ad)
        assertEquals("Star Knights open beta", Screens.waitFor { advert.takeIf { it.isShown }?.contentDescription })
        advert.performClick()
        assertEquals(GameInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aFailedRegistrationKeepsNoGuestIdAndABrokenAdvertAnswerShowsTheNetworkMessage() {
        // the default data but no device registration, and an advert answer that is no JSON
        val data = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.apply {
            // Drops the backend's answer for device registration, so no guest id can come back.
            remove("appdevice/init")
            add("screen/getscreen", JsonParser.parseString("""{"text": "<html>"}"""))
        }
        // Cleared before start, so lastToast reports only what this run showed.
        Screens.clearToast()
        val activity = start(StandInBackend.fromJson(data.toString()))
        tapDialog("同意")
        tapDialog("去授权")

        val networkMessage = activity.getString(R.string.network_anomaly)
        assertEquals(networkMessage, Screens.waitFor { Screens.lastToast()?.takeIf { it == networkMessage } })
        // With registration failed, nothing is stored under Constant.GUEST_ID.
        assertEquals(null, SpUtils.getString(activity, Constant.GUEST_ID))
    }
}
