package com.dalsalor.zero.main.game

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GameTopicTest {
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend): GameTopicActivity {
        this.backend = backend
        // The backend is started on every open and stopped by the @After hook, so each test gets a
        // fresh server.
        System.setProperty("zero.base.url", backend.start())
        return Robolectric.buildActivity(GameTopicActivity::class.java,
            Intent().putExtra(GameTopicActivity.TOPIC_ID, "7001")).setup().get()
    }

    @Test
    fun showsTheTopicsTitleGameCardsAndComments() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        assertNotNull(waitForText(activity, "Everything a new knight should know."))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView binds only rows within reach; scrolling to position 3 brings the
        // game-card rows into range before their texts are awaited.
        list.scrollToPosition(3)
        assertNotNull(waitForText(activity, "Star Knights"))
        assertNotNull(waitForText(activity, "Starter pack"))
        // The final adapter position is scrolled to because the comment text is expected among the
        // last rows.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertNotNull(waitForText(activity, "This guide got me to level 10"))
    }

    @Test
    fun aFailedTopicShowsTheRetryView() {
        // With no data the topic request fails, so the retry text replaces the content.
        val activity = open(StandInBackend.fromJson("{}"))
        assertNotNull(waitForText(activity, activity.getString(R.string.load_failed_tap_retry)))
    }
}
