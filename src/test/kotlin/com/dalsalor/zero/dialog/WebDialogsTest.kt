/*
 * Covers three dialogs under Robolectric: a two-button voice-code prompt, a GIF dialog that
 * fetches its file from a local StandInBackend, and a full-screen video dialog.
 * ShadowGifInfoHandle replaces the GIF decoder, and its frame counter ends playback after
 * loopCount rounds, so the animation test can wait for the end callback. waitFor drives the main
 * looper and real time together because the file arrives over the network.
 */
package com.dalsalor.zero.dialog

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import backend.StandInBackend
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zerohly.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pl.droidsonroids.gif.GifDrawable
import java.time.Duration

/** The GIF decoder's native code can't run on the JVM: this stands in for it (two 1x1 frames, played loopCount times). */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
class ShadowGifInfoHandle {
    companion object {
        /**
         * An empty static initializer keeps the real handle class's own static setup from running.
         */
        @JvmStatic @Implementation fun __staticInitializer__() {}
    }
    /**
     * Loop count set by the drawable. With 0, renderFrame never reports an end.
     */
    private var loops = 0
    /**
     * Frames rendered so far. With two frames per loop, 3 rendered gives frame index (3-1)%2 = 0
     * and loop (3-1)/2 = 1 in the getters below.
     */
    private var rendered = 0
    @Implementation fun setLoopCount(loopCount: Int) { loops = loopCount }
    @Implementation fun getLoopCount() = loops
    @Implementation fun isRecycled() = false
    @Implementation fun getWidth() = 1
    @Implementation fun getHeight() = 1
    @Implementation fun getNumberOfFrames() = 2
    @Implementation fun getCurrentFrameIndex() = (rendered - 1).coerceAtLeast(0) % 2
    @Implementation fun getCurrentLoop() = (rendered - 1).coerceAtLeast(0) / 2
    /**
     * Returns 10 and counts a frame until loops*2 frames are done, then returns -1. With loopCount
     * 1, the third call is the first to return -1.
     */
    @Implementation fun renderFrame(frameBuffer: Bitmap): Long = if (loops != 0 && rendered >= loops * 2) -1 else 10L.also { rendered++ }
}

/** The web dialogs: voice-code prompt, full-screen GIF animation and full-screen video. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGifInfoHandle::class], instrumentedPackages = ["pl.droidsonroids.gif"])
class WebDialogsTest {

    companion object {
        private lateinit var backend: StandInBackend
        private lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend.fromJson("""{"anim/celebrate.gif": {"file": "stubs/backend/files/celebrate.gif"}}""")
            // The tests append paths straight onto base, as in base + anim/celebrate.gif.
            base = backend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Alternates 20 ms of looper time with 20 ms of real sleep for up to 30 s, so both posted
     * callbacks and background loading can progress. The final assertion fails the test on
     * timeout.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    @Test
    fun voiceCodeIsAskedForFirst() {
        var asked = 0
        // Cancel closes the dialog without calling back. The same dialog can be shown again, and
        // OK then closes it with exactly one callback.
        val dialog = VoiceSMSDialog(activity) { asked++ }.apply { show() }
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(0, asked)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, asked)
    }

    @Test
    fun animationPlaysOnceThenCallsBack() {
        var done = 0
        val dialog = WebAnimationDialog(activity, "${base}anim/celebrate.gif") { done++ }.apply { show() }
        val view = dialog.findViewById<ImageView>(R.id.iv_animation)
        assertTrue(dialog.isShowing)
        waitFor { done == 1 }
        assertEquals(1, (view.drawable as GifDrawable).loopCount)
        assertFalse(dialog.isShowing)
        // A real pause plus another looper run shows that the callback is not delivered a second
        // time after the end.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, done)

        // an animation that can't be had ends at once
        var failed = 0
        // The backend has no entry for this path, so the load fails. The callback still runs once
        // and the dialog closes.
        val missing = WebAnimationDialog(activity, "${base}anim/missing.gif") { failed++ }.apply { show() }
        waitFor { failed == 1 }
        assertFalse(missing.isShowing)
    }

    @Test
    fun videoFillsTheScreenUntilTheCallerClosesIt() {
        val player = DkPlayerView(activity)
        val dialog = VideoFullScreenDialog(activity, player).apply { show() }
        assertSame(dialog.binding.container, player.parent)
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dialog.window!!.attributes.width)
        // Back is ignored: only the caller's dismiss() closes the dialog.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
