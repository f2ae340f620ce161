/*
 * Drives the web container's JS bridge from the native side. Each test opens WebActivity on a
 * fixed url, takes the object registered under the _dsbridge name, and calls it as the page would:
 * a method name plus a JSON argument string. Replies are JSON objects with a code and an optional
 * data field. Calls from native to the page are checked through the last script the shadow WebView
 * evaluated. The main looper is idled after each step so that posted work has run before the
 * assertions.
 */
package com.dalsalor.zero.main.web

import android.content.Intent
import android.os.Looper
import com.dalsalor.zero.bean.login.LoginData
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.main.web.view.ProxyJSInterface
import com.dalsalor.zero.manager.UserManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The JS bridge of the web container: the page calls native methods by namespace, native calls the page. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {

    /**
     * Both the intent extra and the check against lastLoadedUrl use this url.
     */
    private val url = "https://share.example/activity/newuser"

    /**
     * Runs the activity through setup with the url extra, then idles the main looper so the page
     * load and other posted work have happened before a test looks.
     */
    private fun open() = Robolectric.buildActivity(
        WebActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", url)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reads the interface back from the shadow WebView. The cast holds only while the activity
     * registers a ProxyJSInterface under _dsbridge.
     */
    private fun WebActivity.bridge() = shadowOf(mBinding.webView).getJavascriptInterface("_dsbridge") as ProxyJSInterface

    @Test
    fun pageCallsNativeByNamespaceAndNativeCallsThePageOnceItIsReady() {
        val activity = open()
        val webView = activity.mBinding.webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val bridge = activity.bridge()

        // hasNativeMethod takes the wanted name in data.name and answers with a boolean in data.
        // The type all is sent as the page sends it.
        assertEquals(true, JSONObject(bridge.call("_dsb.hasNativeMethod", """{"data":{"name":"app.action","type":"all"}}""")).get("data"))
        // With no session saved, check_share answers code 0 and status "0". The second test shows
        // the status becomes "1" once login and user data are saved.
        val status = JSONObject(bridge.call("app.action", """{"data":{"type":"check_share"}}"""))
        assertEquals(0, status.getInt("code"))
        assertEquals("0", status.getJSONObject("data").getString("status"))

        // native -> JS waits for the page's dsinit, then runs window._handleMessageFromNative
        webView.callHandler("onShow", arrayOf("hello"))
        // Idling before dsinit shows the call is held back: no script is evaluated while the page
        // has not signalled it is ready.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        // dsinit marks the page ready. The following idle lets the queued onShow be delivered.
        bridge.call("_dsb.dsinit", "{}")
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("window._handleMessageFromNative({"))
        // The text between the first "(" and the last ")" is parsed as the message JSON.
        // substringBeforeLast keeps any parentheses that occur inside the payload.
        val message = JSONObject(script.substringAfter("(").substringBeforeLast(")"))
        assertEquals("onShow", message.getString("method"))
        // The arguments array arrives in data as a JSON string, not as a nested array.
        assertEquals("[\"hello\"]", message.getString("data"))

        // the page closes itself
        bridge.call("_dsb.closePage", "{}")
        // The looper is idled so that a finish posted by closePage has run before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownNamesFailAndTheLoginStatusFollowsTheSession() {
        val bridge = open().bridge()
        // An unknown namespace, an unknown method and a name with no namespace part each answer
        // code -1.
        assertEquals(-1, JSONObject(bridge.call("nope.action", "{}")).getInt("code"))
        assertEquals(-1, JSONObject(bridge.call("app.nothing", "{}")).getInt("code"))
        assertEquals(-1, JSONObject(bridge.call("noNamespace", "{}")).getInt("code"))
        // A missing method is reported as data false rather than as an error code.
        assertFalse(JSONObject(bridge.call("_dsb.hasNativeMethod", """{"data":{"name":"app.missing","type":"all"}}""")).getBoolean("data"))
        // an action type the factory doesn't know answers nothing
        assertFalse(JSONObject(bridge.call("app.action", """{"data":{"type":"unknown"}}""")).has("data"))

        // Saving a token and user data switches the same check_share call to status "1".
        UserManager.getInstance().saveLoginData(LoginData().apply { token = "t1" })
        UserManager.getInstance().saveUserData(UserData(id = 7, username = "kim"))
        val status = JSONObject(bridge.call("app.action", """{"data":{"type":"check_share"}}"""))
        assertEquals("1", status.getJSONObject("data").getString("status"))
        // The session lives in a process-wide singleton, so logging out keeps this login from
        // reaching other tests.
        UserManager.getInstance().logout()
    }
}
