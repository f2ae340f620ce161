package com.dalsalor.zero.utils

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.dalsalor.zerohly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The floating widget: a short tap calls back, a drag is no tap and snaps to the nearer edge, and it tucks in later. */
@RunWith(RobolectricTestRunner::class)
class FloatingWindowHelperTest {

    private fun touch(view: View, action: Int, x: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 300f, 0))
    }

    @Test
    fun aTapCallsBackAndTheWidgetSnapsToTheNearerEdgeThenTucksIn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = View(activity).apply { id = R.id.container }
        val float = FrameLayout(activity).apply { addView(container, 120, 120) }
        val helper = FloatingWindowHelper()
        var taps = 0
        helper.setOnClickCallback { taps++ }
        helper.show(float, activity)
        // the first snap to the edge (50 ms after showing) also readies the animation classes, so a tap stays short
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(float.isAttachedToWindow)

        touch(float, MotionEvent.ACTION_DOWN, 300f)
        touch(float, MotionEvent.ACTION_UP, 300f)
        assertEquals(1, taps)
        touch(float, MotionEvent.ACTION_DOWN, 300f)
        touch(float, MotionEvent.ACTION_MOVE, 100f)
        Thread.sleep(150)
        touch(float, MotionEvent.ACTION_UP, 100f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, taps)
        assertEquals(0, (float.layoutParams as WindowManager.LayoutParams).x)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNotNull(container.animation)
        helper.dismiss()
    }
}
