/*
 * Tests SkinLoader against a backend that serves both the getSkin answer and the skin file from
 * JSON. Each test calls serve first, which starts the backend and points the app at it through the
 * zero.base.url property; stop shuts it down after each test. The first test serves status 1 and
 * expects four downloads of the package, with no skin applied and no file kept. The second test
 * applies a skin directly, then serves status 2 and expects the original look back without any
 * download.
 */
package app.skin

import android.graphics.drawable.ColorDrawable
import android.view.View
import backend.StandInBackend
import com.dalsalor.skin.SkinManager
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.dalsalor.zero.testing.Screens
import java.io.File

/** The server's skin decisions: a package failing its MD5 check is never applied; a removed skin gives the views back their own look. */
@RunWith(RobolectricTestRunner::class)
class SkinLoaderTest {
    private val skinFile = "stubs/backend/files/festival.skin"
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun serve(status: Int, md5: String) {
        backend = StandInBackend.fromJson(
            """{"appThemeSkin/getSkin": {"answer": {"code": 0, "data": {"status": $status, "contentMd5": "$md5",
                 "fileUrl": "https://cdn.example.com/skins/festival.skin"}}},
                "skins/festival.skin": {"file": "$skinFile"}}"""
        )
        // The property holds the address the backend started on, so the app's requests go to it.
        System.setProperty("zero.base.url", backend!!.start())
    }

    @Test
    fun aPackageFailingItsMd5CheckIsDownloadedFourTimesDeletedAndNotApplied() {
        serve(1, "00000000000000000000000000000000")
        SkinLoader.loadSkin(emptyMap())

        assertNotNull(Screens.waitFor { backend!!.requests.count { it == "GET skins/festival.skin" }.takeIf { it == 4 } })
        // A short pause after the fourth download, before checking that no skin is set and no file
        // is left.
        Thread.sleep(200)
        assertNull(SkinManager.getInstance().skinResources)
        assertFalse(File(com.dalsalor.zero.main.download.DownloadController.DOWNLOAD_DIR, "00000000000000000000000000000000.skin").exists())
    }

    @Test
    fun aRemovedSkinGivesTheViewsTheirOwnBackgroundAgain() {
        serve(2, "38BE4D2E83ABB5FEE7AA83589ECF4FE3")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The tab bar is the parent of the recommend tab, and its background colour is what the
        // skin changes.
        val tabBar = controller.get().findViewById<View>(R.id.tab_recommend).parent as View
        SkinManager.getInstance().loadFormalSkin(skinFile, "38BE4D2E83ABB5FEE7AA83589ECF4FE3")
        assertNotNull(Screens.waitFor { (tabBar.background as ColorDrawable).color.takeIf { it == 0xFFFFE0E0.toInt() } })

        SkinLoader.loadSkin(emptyMap())
        assertNotNull(Screens.waitFor { (tabBar.background as ColorDrawable).color.takeIf { it == 0xFFFFFFFF.toInt() } })
        assertNull(SkinManager.getInstance().skinResources)
        // Status 2 removes the skin without fetching the package.
        assertFalse(backend!!.requests.contains("GET skins/festival.skin"))
        controller.destroy()
    }
}
