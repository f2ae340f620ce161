/*
 * Opens GameCommentActivity for game 101 against a StandInBackend and walks through posting a
 * review. The test dismisses the guide, picks an image through the picture selector's static
 * result listener, types a review and releases it, then checks the order of POSTs the backend saw.
 * A second test releases an empty comment against a backend with no routes.
 */
package com.dalsalor.zero.main.game

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.GameCommentActivity
import com.dalsalor.zerohly.R
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GameCommentWriteTest {
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend): GameCommentActivity {
        this.backend = backend
        // Set before the activity is built, so its first requests already go to this backend.
        System.setProperty("zero.base.url", backend.start())
        val intent = Intent().putExtra(GameCommentActivity.GAME_ID, 101).putExtra(GameCommentActivity.GAME_NAME, "Star Knights")
            .putExtra(GameCommentActivity.TITLE, "Star Knights")
        return Robolectric.buildActivity(GameCommentActivity::class.java, intent).setup().get()
    }

    @Test
    fun aGuideFirstThenAReviewWithAPickedImageIsPosted() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        // The guide's button text is the understood_countdown string formatted with 5. After the
        // click, the guide text must leave the screen.
        waitForText(activity, activity.getString(R.string.understood_countdown, 5))!!.performClick()
        assertTrue(waitUntilGone(activity, activity.getString(R.string.comment_guide)))

        waitForText(activity, "+")!!.performClick()
        // Tapping + only records the selector's intent; no selector screen actually runs.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(activity).nextStartedActivity.component?.className)
        val image = File.createTempFile("shot", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The pick result is delivered by calling PictureSelectionConfig.listener directly, with a
        // 3-byte temporary file as the compressed path.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { compressPath = image.path }))
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.et_content).setText("Fun bosses")
        activity.findViewById<View>(R.id.tv_release).performClick()
        // Polls up to 60 times, idling the looper and sleeping 50 ms each time, until the activity
        // is finishing, for about 3 s in all.
        repeat(60) { if (!activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertTrue(activity.isFinishing)
        // Only POSTs are compared. The image upload must come before addComment, and each must
        // happen exactly once.
        assertEquals(listOf("POST upload/images", "POST comment/addComment"),
            backend!!.requests.filter { it.startsWith("POST") })
    }

    @Test
    fun anEmptyCommentIsNotPosted() {
        val activity = open(StandInBackend.fromJson("{}"))
        // The empty comment is refused with the comment_empty toast, and the input field is still
        // present.
        activity.findViewById<View>(R.id.tv_release).performClick()
        assertEquals(activity.getString(R.string.comment_empty), toastText())
        assertNotNull(activity.findViewById<View>(R.id.et_content))
    }
}
