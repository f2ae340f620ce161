package com.dalsalor.zero.main.game

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameTaskHintTest {

    @Test
    fun theDetailPageShowsTheTaskHintForTwoSeconds() {
        System.setProperty("zero.base.url", "http://127.0.0.1:9/")
        val activity = Robolectric.buildActivity(GameInfoActivity::class.java,
            Intent().putExtra(GameInfoActivity.GAME_ID, 101)).setup().get()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        // Counting rather than finding means a second copy of the hint window would fail the first
        // check, which expects exactly 1.
        fun hints() = windows.views.count {
            it.findViewById<TextView>(R.id.tv_task)?.text == activity.getString(R.string.game_task_hint)
        }
        // 100 ms of fake time lets the posted show run; the next 2000 ms pass the two-second
        // display, after which no hint window may remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, hints())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(hints() == 0)
    }
}
