package com.dalsalor.zero.main.game

import android.content.Intent
import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class GameInfoTest {
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend): GameInfoActivity {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
        val intent = Intent().putExtra(GameInfoActivity.GAME_ID, 101)
        return Robolectric.buildActivity(GameInfoActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheDetailWithCommentsArticlesAndGamesAndLikesAComment() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        assertNotNull(waitForText(activity, "Star Knights"))
        assertNotNull(waitForText(activity, "Lead a band of knights across the stars."))
        assertNotNull(waitForText(activity, "Daily login gift: 100 diamonds"))
        assertNotNull(waitForText(activity, "Great game, the bosses are fun"))
        assertNotNull(waitForText(activity, "Dragon Valley"))
        val article = waitForText(activity, "Star Knights: a beginner's guide")!!
        waitForText(activity, "3")!!.parent.let { (it as View).performClick() }
        assertNotNull(waitForText(activity, "4"))
        (article.parent as View).performClick()
        assertEquals("7001", shadowOf(activity).nextStartedActivity.getStringExtra(GameTopicActivity.TOPIC_ID))
    }
}
