package com.dalsalor.zero.main.web

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.StandInBackend
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.bean.login.LoginData
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zero.main.web.action.EnterTeamAction
import com.dalsalor.zero.main.web.action.BigImageAction
import com.dalsalor.zero.main.web.action.LoginStatusAction
import com.dalsalor.zero.main.web.action.RuleDialogAction
import com.dalsalor.zero.main.web.action.SaveImageAction
import com.dalsalor.zero.main.web.action.ShareUrlPageAction
import com.dalsalor.zero.main.web.action.SharePageAction
import com.dalsalor.zero.main.web.action.WelfareAction
import com.dalsalor.zero.main.web.view.ProxyJSInterface
import com.dalsalor.zerohly.R
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Web actions: the page asks for a native feature through app.action and is called back by its handler name. */
@RunWith(RobolectricTestRunner::class)
class WebActionsTest {

    companion object {
        private lateinit var backend: StandInBackend
        private lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend.fromJson(
                """{
                  "img/banner.png": {"file": "stubs/backend/files/banner.png"},
                  "yunXinImApp/enterRoom": {"records": [{"gameId": "101", "tid": "t100", "roomName": "Star Knights fans"}],
                    "as": "list", "filter": ["gameId"]},
                  "share/addShareRecord": {"answer": {"code": 0, "message": "ok"}},
                  "accountSale/getBuyUserDesc": {"answer": {"code": 0, "data": ["Check the account before paying"]}}
                }"""
            )
            base = backend.start()
            System.setProperty("zero.base.url", base)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("zero.base.url")
        }
    }

    private lateinit var activity: WebActivity

    /** Opens the web container and lets the page's bridge finish its start (dsinit). */
    private fun open(): ProxyJSInterface {
        activity = Robolectric.buildActivity(
            WebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", "https://share.example/page")
        ).setup().get()
        idle()
        return (shadowOf(activity.mBinding.webView).getJavascriptInterface("_dsbridge") as ProxyJSInterface)
            .also { it.call("_dsb.dsinit", "{}") }
    }

    /** As the page's app.action does: the action named by type runs with the page's JSON; its callback calls the page. */
    private fun ProxyJSInterface.action(data: String): Any? {
        val json = JSONObject(data)
        val action = when (json.getString("type")) {
            "save_image" -> SaveImageAction()
            "check_share" -> LoginStatusAction()
            "share_page" -> SharePageAction(activity)
            "share_url_page" -> ShareUrlPageAction(activity)
            "sub_account_rule" -> RuleDialogAction(activity)
            "customer_service" -> WelfareAction(activity)
            "enter_team" -> EnterTeamAction(activity)
            "big_image" -> BigImageAction(activity)
            else -> error("not in the build yet")
        }
        return action.execute(json) { activity.mBinding.webView.callHandler(it, null) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!what() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
        assertTrue(what())
    }

    private fun calledBack(handler: String) =
        shadowOf(activity.mBinding.webView).lastEvaluatedJavascript?.contains("\"method\":\"$handler\"") == true

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    private fun nextStarted() = shadowOf(activity).nextStartedActivity

    @Test
    fun savesTheImageOfThePageAndCallsBack() {
        val bridge = open()
        val folder = File("${Constant.FILE_PATH}/image")
        bridge.action("""{"type":"save_image","params":{"url":"${base}img/banner.png"},"callHandler":"onSaved"}""")
        waitFor { calledBack("onSaved") }
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".jpg") && saved.length() > 0)
        // without params nothing is loaded
        bridge.action("""{"type":"save_image","callHandler":"onSavedAgain"}""")
        assertFalse(calledBack("onSavedAgain"))
    }

    @Test
    fun entersTheTeamOfAGameOrTellsWhyNot() {
        val bridge = open()
        bridge.action("""{"type":"enter_team","team_id":"t9","callHandler":"onEntered"}""")
        idle()
        assertEquals("com.dalsalor.zero.main.im.activity.ChatActivity", nextStarted().component!!.className)
        assertTrue(calledBack("onEntered"))

        bridge.action("""{"type":"enter_team","game_id":"101","callHandler":"onJoined"}""")
        waitFor { calledBack("onJoined") }
        assertEquals("com.dalsalor.zero.main.im.activity.ChatActivity", nextStarted().component!!.className)
        assertTrue(backend.requests.contains("POST yunXinImApp/enterRoom"))

        // a game without a team: the page is not called back, a toast says so (ToastUtils shows one toast per
        // 1.5 s in the whole process, so the test leaves that much room before and after it)
        Thread.sleep(1600)
        bridge.action("""{"type":"enter_team","game_id":"102","callHandler":"onNone"}""")
        waitFor { toastText() == activity.getString(R.string.enter_team_failed) }
        assertFalse(calledBack("onNone"))
        assertNull(nextStarted())
        Thread.sleep(1600)
    }

    @Test
    fun sharesThePageAndRecordsTheShareOfAGame() {
        val bridge = open()
        bridge.action(
            """{"type":"share_page","url":"https://share.example/g/101","title":"Star Knights","content":"Play now",
               "game_id":"101","callback":"onShared"}"""
        )
        waitFor { backend.requests.contains("POST share/addShareRecord") }
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://share.example/g/101"))
        assertTrue(calledBack("onShared"))

        bridge.action("""{"type":"share_url_page","url":"https://share.example/p","title":"P","callback":"onUrlShared"}""")
        idle()
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().action)
        assertTrue(calledBack("onUrlShared"))

        // without a title nothing is shared, the page is called back at once
        bridge.action("""{"type":"share_page","url":"https://share.example/g/101","content":"x","callback":"onSkipped"}""")
        idle()
        assertTrue(calledBack("onSkipped"))
        assertNull(nextStarted())
    }

    @Test
    fun loginStatusFollowsTheSession() {
        val bridge = open()
        assertEquals("0", (bridge.action("""{"type":"check_share"}""") as JSONObject).getString("status"))
        UserManager.getInstance().saveLoginData(LoginData().apply { token = "t1" })
        UserManager.getInstance().saveUserData(UserData(id = 7, username = "kim"))
        assertEquals("1", (bridge.action("""{"type":"check_share"}""") as JSONObject).getString("status"))
        UserManager.getInstance().logout()
    }

    @Test
    fun opensTheRulesCustomerServiceAndBigImages() {
        val bridge = open()
        bridge.action("""{"type":"sub_account_rule"}""")
        idle()
        val rule = ShadowDialog.getLatestDialog()
        assertTrue(rule.isShowing)
        rule.findViewById<android.view.View>(R.id.btn_close).performClick()
        assertFalse(rule.isShowing)

        bridge.action("""{"type":"customer_service","from":"welfare page"}""")
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        bridge.action("""{"type":"big_image","urls":["${base}img/banner.png","${base}img/b.png"],"index":1}""")
        idle()
        val big = nextStarted()
        assertEquals("com.dalsalor.zero.main.game.activity.ViewBigImageActivity", big.component!!.className)
        assertEquals(listOf("${base}img/banner.png", "${base}img/b.png"), big.getStringArrayListExtra("imageUri"))
        assertEquals(1, big.getIntExtra("code", -1))
    }
}
