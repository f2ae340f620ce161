package com.dalsalor.zero.main.game

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.game.activity.MessageReplayActivity
import com.dalsalor.zero.main.game.viewmodel.CommentViewModel
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MessageReplayTest {
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend): MessageReplayActivity {
        this.backend = backend
        System.setProperty("zero.base.url", backend.start())
        // Comment 501 of type 1, with relation id "101" and page source "Star Knights", as string
        // and int extras.
        val intent = Intent().putExtra(MessageReplayActivity.COMMENT_ID, 501).putExtra(MessageReplayActivity.TYPE, 1)
            .putExtra(MessageReplayActivity.RELATION_ID, "101").putExtra(MessageReplayActivity.PAGE_SOURCE, "Star Knights")
        return Robolectric.buildActivity(MessageReplayActivity::class.java, intent).setup().get()
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, and the !! turns
     * that into an immediate failure.
     */
    private fun row(activity: MessageReplayActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun showsTheCommentAndItsRepliesThenLikesAndReplies() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        assertNotNull(waitForText(activity, "Agreed"))
        // Replies are rendered through the replay_other_content format, filled with the replier's
        // name and text.
        assertNotNull(waitForText(activity, activity.getString(R.string.replay_other_content, "Bob", "Me too")))

        // Row 0 holds the comment itself; its like should raise the count shown from 3 to 4.
        row(activity, 0).findViewById<android.view.View>(R.id.ll_praise).performClick()
        assertNotNull(waitForText(activity, "4"))

        row(activity, 1).findViewById<android.view.View>(R.id.tv_reply).performClick()
        val input = activity.findViewById<EditText>(R.id.et_reply)
        // Pressing reply on Bob's row must retarget the input, which the hint shows by naming Bob.
        assertEquals(activity.getString(R.string.reply_to, "Bob"), input.hint.toString())
        input.setText("Thanks")
        activity.findViewById<android.view.View>(R.id.tv_send).performClick()
        // Up to 50 rounds of idling the looper and sleeping 50 ms, about 2.5 s, while the sent
        // reply is pending; once the input is cleared the remaining rounds do nothing.
        repeat(50) { if (input.text.isNotEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals("", input.text.toString())
        assertTrue(backend!!.requests.contains("POST comment/addComment"))
    }

    @Test
    fun anEmptyReplyIsNotSentAndAFailedLoadShowsTheErrorView() {
        val activity = open(StandInBackend.fromJson("{}"))
        assertNotNull(waitForText(activity, activity.getString(R.string.load_failed_tap_retry)))
        // The input is still empty, so sending must be refused with the reply_empty toast, even
        // though the page failed to load.
        activity.findViewById<android.view.View>(R.id.tv_send).performClick()
        assertEquals(activity.getString(R.string.reply_empty), toastText())
    }

    @Test
    fun aSecondLikeCancelsTheFirstStillRunning() {
        backend = StandInBackend.fromJson("{}")
        System.setProperty("zero.base.url", backend!!.start())
        // The view model is driven directly, without an activity.
        val viewModel = CommentViewModel()
        viewModel.addPraise(601)
        // Subscriptions are keyed by request path; the first one is captured before the second
        // like replaces it.
        val first = viewModel.subscriptionMap["comment/addPraise"]!!
        viewModel.addPraise(602)
        // The first like has had no reply yet, so it can only be disposed because the second
        // addPraise cancelled it.
        assertTrue(first.isDisposed)
        // No subscription may be stored under this key.
        assertNull(viewModel.subscriptionMap["subjectfront/praise"])
    }
}

/** The text of the app's toast (ToastUtils shows it in its own view). */
fun toastText(): String? = ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.text)?.text?.toString()
