/*
 * Starts the full MainActivity against a StandInBackend and follows its start-up chain: past the
 * privacy tip and permission dialog to the version check, the newcomer dialog, the red packet
 * popup, a channel launch gift and the popup ad, as well as the revenue tab. The chain's
 * process-wide singletons are reset by reflection before each test, so each run begins as a new
 * process would. Tests steer the chain by editing the text of data.json through data, for example
 * by lowering the served version so that no update dialog appears. Dialogs are found once showing
 * through ShadowDialog, and started activities through Robolectric's shadows.
 */
package com.dalsalor.zero.main.home.helper

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.StandInBackend
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.dialog.HomePopupDialog
import com.dalsalor.zero.dialog.LaunchGameDialog
import com.dalsalor.zero.dialog.RookieDialog
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.home.fragment.RevenueCenterFragment
import com.dalsalor.zero.main.home.fragment.waitFor
import com.dalsalor.zero.main.home.viewmodel.VersionCheckViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.main.web.WebJsApi
import com.dalsalor.zero.main.web.view.BaseWebView
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.dalsalor.zero.manager.MainTaskManager
import com.dalsalor.zero.manager.RedPacketManager
import com.dalsalor.zero.manager.SingleGameManager
import com.dalsalor.zero.utils.SpUtils
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dalsalor.zero.testing.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainStartTasksTest {
    private var backend: StandInBackend? = null

    /** The start-up managers are process-wide; each test starts them afresh, as a new process would. */
    @Before
    fun freshManagers() {
        // Cleared so that home data cached by an earlier test cannot fill this activity's pages in
        // place of this test's answers.
        HomeFragmentCache.getInstance().clearCache()
        // New live data objects drop the observers and values that the previous test's activity
        // left behind.
        reset(MainTaskManager.getInstance(), "started" to false, "currentIndex" to 0, "taskLiveData" to r5.CustomLiveData<Int>())
        reset(RedPacketManager.getInstance(), "requestDisposable" to null, "redPacketData" to androidx.lifecycle.MutableLiveData<Any>())
        // With requested back to false, the single-game check runs again and its dialog and float
        // view start empty.
        reset(SingleGameManager.INSTANCE, "requested" to false, "launchDialog" to null, "floatBinding" to null)
    }

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Field names must match the managers' private fields; if one is renamed, getDeclaredField
     * throws NoSuchFieldException and every test here fails in setup.
     */
    private fun reset(target: Any, vararg fields: Pair<String, Any?>) = fields.forEach { (name, value) ->
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
    }

    private fun start(backend: StandInBackend): MainActivity {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
        // setup takes the activity through create, start and resume, so the start-up chain is
        // already running when it returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the start-up chain's privacy tip and permission dialog come before the page's tasks
        repeat(2) { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick() }
        return activity
    }

    /**
     * Only a showing dialog of type D counts; an earlier dismissed dialog can still be the latest,
     * and isShowing keeps the wait from returning it.
     */
    private inline fun <reified D> waitForDialog(): D? = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it is D && it.isShowing } as D? }

    private fun data(vararg replace: Pair<String, String>): StandInBackend {
        // Replacements are plain text, applied in order to the whole file. Each old string must
        // match data.json exactly, spaces and quotes included; a string that does not match
        // changes nothing, and the test then runs on the default data.
        var json = File("stubs/backend/data.json").readText()
        replace.forEach { (old, new) -> json = json.replace(old, new) }
        return StandInBackend.fromJson(json)
    }

    @Test
    fun theNewcomerPopupComesBeforeThePopupAdWhichLeadsToItsGame() {
        // SAME_VERSION removes the update dialog, and the empty popup icon becomes PIXEL so the
        // ad's picture loads without a network.
        val activity = start(data(SAME_VERSION, "\"popupIcon\": \"\"" to "\"popupIcon\": \"$PIXEL\""))
        val rookie = waitForDialog<RookieDialog>()!!
        // The countdown starts near one hour; both prefixes pass because a second may tick between
        // showing and reading, e.g. 01:00:00 becoming 00:59:59.
        assertTrue(rookie.findViewById<TextView>(R.id.tv_time).text.startsWith("00:59:") ||
            rookie.findViewById<TextView>(R.id.tv_time).text.startsWith("01:00:"))
        // indexOf gives -1 only if the buff popup was never requested, so the next popup must wait
        // until the newcomer dialog is dealt with.
        assertEquals(-1, backend!!.requests.indexOf("GET buffpopup/getbuffpopupapp"))
        rookie.findViewById<View>(R.id.iv_icon).performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val popup = waitForDialog<HomePopupDialog>()!!
        assertEquals("Star Knights is live", popup.findViewById<TextView>(R.id.tv_title).text.toString())
        // The red packet data has to be loaded while the popup ad shows, and the version check
        // must have been posted by then.
        assertNotNull(waitFor { RedPacketManager.getInstance().redPacketData.value })
        assertTrue(backend!!.requests.contains("POST version/check"))
        popup.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(101, shadowOf(activity).nextStartedActivity.getIntExtra(GameInfoActivity.GAME_ID, 0))
        // After the popup's button is used, the window alpha is expected back at 1.
        assertEquals(1f, activity.window.attributes.alpha)
    }

    @Test
    fun theRevenueTabTakesItsNameFromTheServerAndOpensTheRevenueCentre() {
        val activity = start(StandInBackend(File("stubs/backend/data.json")))
        val tab = activity.findViewById<TextView>(R.id.tab_revenue)
        // The tab's label is replaced by the server's name, Earn, once that answer arrives.
        assertNotNull(waitFor { tab.text.toString().takeIf { it == "Earn" } })
        tab.performClick()
        // The first visible fragment is cast; the cast fails if a fragment other than the revenue
        // centre is visible.
        val fragment = activity.supportFragmentManager.fragments.first { it.isVisible } as RevenueCenterFragment
        val page = fragment.binding.content.getChildAt(0) as BaseWebView
        // The page loads asynchronously, so its url is polled rather than read once.
        assertEquals("https://share.example/activity/newuser", waitFor { page.url })
        assertNotNull(page.getJsInterface(WebJsApi.NAME_SPACE))
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogWhoseButtonGetsAndInstallsItsPackage() {
        start(StandInBackend(File("stubs/backend/data.json")))
        val dialog = waitForDialog<CommonDialog>()!!
        assertEquals("New version 2.0", dialog.binding.tvTitle.text.toString())
        // No newcomer popup request while the update dialog is open shows that the chain waits on
        // that dialog.
        assertEquals(-1, backend!!.requests.indexOf("GET newUser/getNewUserPopup"))
        dialog.binding.btnPositive.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The install intent is started from the application context, so it is read from the
        // application's shadow; the apk MIME type shows the downloaded package is handed to the
        // installer.
        assertNotNull(waitFor { app.nextStartedActivity?.takeIf { it.type == "application/vnd.android.package-archive" } })
        assertTrue(backend!!.requests.contains("GET files/zero-2.0.apk"))
        // the start-up goes on once the dialog is closed
        assertNotNull(waitForDialog<HomePopupDialog>())
    }

    @Test
    fun theRedPacketPopupShowsItsPacketAndOpensItsDetails() {
        // Changing the buff popup answer's code from 0 to 1 is what brings up the red packet
        // dialog with this data.
        val activity = start(data(SAME_VERSION, "\"buffpopup/getbuffpopupapp\": {\"answer\": {\"code\": 0" to
            "\"buffpopup/getbuffpopupapp\": {\"answer\": {\"code\": 1"))
        val dialog = waitForDialog<CommonDialog>()!!
        assertEquals("A red packet for you", dialog.binding.tvTitle.text.toString())
        dialog.binding.btnPositive.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("https://share.example/activity/redpacket", page.getStringExtra(WebActivity.URL))
        // The analytics instance's recorded events are compared by name, and both the popup count
        // and the details button event must be present.
        val events = AbstractGrowingIO.getInstance().events.map { it.name }
        assertTrue(events.containsAll(listOf("home_Redenvelopes_popup_count", "home_Redenvelopes_popup_detailspage_button_count")))
    }

    @Test
    fun aChannelInstallShowsItsLaunchGiftWhoseCodeIsCopied() {
        // Channel info is stored before start, so the chain offers the launch gift of game 101
        // with these package and keyword codes.
        SpUtils.putString(RuntimeEnvironment.getApplication(), Constant.Chan_INFO,
            """{"gameId": 101, "packageCode": "p1", "keywordCode": "k1"}""")
        start(data(SAME_VERSION))
        val dialog = waitForDialog<LaunchGameDialog>()!!
        assertEquals("Star Knights", dialog.findViewById<TextView>(R.id.tv_game_name).text.toString())
        assertEquals("LAUNCH-0001", dialog.findViewById<TextView>(R.id.tv_code).text.toString())
        dialog.findViewById<View>(R.id.btn_copy).performClick()
        assertEquals("Code copied", Screens.lastToast())
        dialog.findViewById<View>(R.id.btn_close).performClick()
        assertNotNull(waitForDialog<HomePopupDialog>())
    }

    @Test
    fun theVersionCheckKeepsOnlyASuccessfulAnswer() {
        // Taken from the activity's ViewModelProvider, so the start-up's own check result is read.
        val viewModel = ViewModelProvider(start(StandInBackend(File("stubs/backend/data.json"))))[VersionCheckViewModel::class.java]
        assertEquals(0, waitFor { viewModel.data.value }!!.code)
        // The backend is swapped for one whose version/check answer has code 1; it is stored in
        // backend so the After hook stops it.
        backend!!.stop()
        backend = data("\"version/check\": {\"answer\": {\"code\": 0, \"message\": \"ok\"" to
            "\"version/check\": {\"answer\": {\"code\": 1, \"message\": \"Please update\"").also { it.start() }
        // A view model outside any store makes its own check, passing null.
        val failed = VersionCheckViewModel().apply { checkVersion(null) }
        // The answer has come when its request is no longer kept.
        assertNotNull(waitFor { failed.subscriptionMap.takeIf { it.containsKey("version/check") && it["version/check"] == null } })
        // Once that answer with code 1 has come, data is still null: only a code 0 answer is kept.
        assertNull(failed.data.value)
    }

    /**
     * Text pairs for data; PIXEL is used only as a picture url.
     */
    companion object {
        /** The stand-in's version answer at the app's own version (1.0): no update dialog, the popups follow. */
        private val SAME_VERSION = "\"version\": \"2.0\"" to "\"version\": \"1.0\""

        /** A 1x1 PNG as a data url, for a picture Glide can load without a network. */
        private const val PIXEL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
    }
}
