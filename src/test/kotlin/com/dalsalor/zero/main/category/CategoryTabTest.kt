/*
 * Opens CategoryMainFragment in a bare activity against a StandInBackend, backed either by the
 * shared data file or by an empty route table, and checks the screen by searching for shown text.
 * waitForText is a top-level helper that the download and comment tests also import.
 */
package com.dalsalor.zero.main.category

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.StandInBackend
import com.dalsalor.zero.main.home.fragment.CategoryMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CategoryTabTest {
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * The address is set before the activity exists, so the fragment's first requests go to this
     * backend. commitNow attaches the fragment at once.
     */
    private fun openTab(backend: StandInBackend): FragmentActivity {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CategoryMainFragment.newInstance()).commitNow()
        return activity
    }

    @Test
    fun tab1ShowsTheTagsAndTheGamesOfTheFirstTag() {
        val activity = openTab(StandInBackend(File("stubs/backend/data.json")))
        assertNotNull(waitForText(activity, "Role-playing"))
        assertNotNull(waitForText(activity, "Dragon Valley"))
    }

    @Test
    fun theOpenServerAndOpenTestTabsShowTodaysGames() {
        val activity = openTab(StandInBackend(File("stubs/backend/data.json")))
        waitForText(activity, "New servers")!!.performClick()
        val game = waitForText(activity, "Iron Legion")!!
        // The discount is read from tv_discount under the game name's parent view, so it must
        // belong to the same row.
        assertEquals("0.1折", (game.parent as View).findViewById<TextView>(com.dalsalor.zerohly.R.id.tv_discount).text.toString())
        assertNotNull(waitForText(activity, "Sky Pirates"))
        waitForText(activity, "New tests")!!.performClick()
        assertNotNull(waitForText(activity, "Frost Keep"))
    }

    @Test
    fun aFailedTagListShowsTheErrorView() {
        // With an empty route table the tag list request fails, which should bring up the retry
        // error view.
        val activity = openTab(StandInBackend.fromJson("{}"))
        assertNotNull(waitForText(activity, activity.getString(com.dalsalor.zerohly.R.string.load_failed_tap_retry)))
    }
}

/** Runs the main looper (with its frames) until a shown TextView has the text; null after about 5 s. */
fun waitForText(activity: android.app.Activity, text: String): TextView? {
    // Each round runs 20 ms of looper time, then sleeps 50 ms so background responses can arrive
    // before the next search.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        findText(activity.window.decorView, text)?.let { return it }
        Thread.sleep(50)
    }
    return null
}

/**
 * Searches depth-first in child order. The first shown TextView whose whole text equals the target
 * wins; partial matches and hidden views are skipped.
 */
private fun findText(v: View, text: String): TextView? = when {
    v is TextView && v.isShown && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
    else -> null
}
