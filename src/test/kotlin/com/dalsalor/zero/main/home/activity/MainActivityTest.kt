package com.dalsalor.zero.main.home.activity

import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.home.fragment.CategoryMainFragment
import com.dalsalor.zero.main.home.fragment.RecommendMainFragment
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = StandInBackend(File("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theFiveTabsSwitchAndTheCategoryTabShowsGamesFromTheServer() {
        System.setProperty("zero.base.url", backend.start())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // A lambda, so each call reads the fragments visible at that moment.
        val shown = { activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass } }
        assertEquals(listOf(RecommendMainFragment::class.java), shown())

        activity.findViewById<android.view.View>(R.id.tab_category).performClick()
        assertEquals(listOf(CategoryMainFragment::class.java), shown())
        assertTrue(activity.findViewById<android.view.View>(R.id.tab_category).isSelected)
        assertNotNull(waitForText(activity, "Dragon Valley"))
        // Once the games are shown the loading view must no longer be visible.
        assertFalse(activity.findViewById<android.view.View>(R.id.loading_view).isShown)

        for (tab in listOf(R.id.tab_revenue, R.id.tab_personal, R.id.tab_welfare, R.id.tab_recommend)) {
            activity.findViewById<android.view.View>(tab).performClick()
        }
        // Five fragments after visiting every tab, with only recommend visible, means tab
        // fragments are kept and hidden rather than replaced.
        assertEquals(5, activity.supportFragmentManager.fragments.size)
        assertEquals(listOf(RecommendMainFragment::class.java), shown())
        // Destroying the activity ends its lifecycle before the backend is stopped.
        controller.destroy()
    }
}
