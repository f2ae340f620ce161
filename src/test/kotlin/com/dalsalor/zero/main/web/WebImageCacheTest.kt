package com.dalsalor.zero.main.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

/** The web container serves the page's images from Glide's disk cache. */
@RunWith(RobolectricTestRunner::class)
class WebImageCacheTest {

    companion object {
        private lateinit var backend: StandInBackend
        private lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Maps the relative path img/page-banner.png to a file on disk. start returns the base
            // url, which the string templates below join to paths without adding a slash.
            backend = StandInBackend.fromJson("""{"img/page-banner.png": {"file": "stubs/backend/files/banner.png"}}""")
            base = backend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * A minimal request for shouldInterceptRequest: a sub-frame GET with no headers, where only
     * the url varies.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun imagesOfThePageComeFromGlidesCache() {
        val activity = Robolectric.buildActivity(
            WebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", "${base}page.html")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.mBinding.webView
        val client = shadowOf(webView).webViewClient
        // the WebView asks on its own thread
        fun load(url: String): WebResourceResponse? {
            var response: WebResourceResponse? = null
            // join waits at most 10 s. If the client has not answered by then, response stays null
            // and the !! below fails the test.
            thread { response = client.shouldInterceptRequest(webView, request(url)) }.join(10000)
            return response
        }

        val first = load("${base}img/page-banner.png")!!
        assertEquals("image/png", first.mimeType)
        assertArrayEquals(File("stubs/backend/files/banner.png").readBytes(), first.data.readBytes())
        val again = load("${base}img/page-banner.png")!!
        assertEquals("image/png", again.mimeType)
        // Two loads produced only one GET at the backend, so the second image came from the cache.
        assertEquals(1, backend.requests.count { it == "GET img/page-banner.png" })

        // pages and other files load as usual
        assertNull(load("${base}page.html"))
        // An image url that cannot be fetched also yields null instead of an error response.
        assertNull(load("http://127.0.0.1:9/unreachable.png"))
    }
}
