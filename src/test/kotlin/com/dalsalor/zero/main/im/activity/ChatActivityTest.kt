/*
 * Tests ChatActivity, the group chat room of team t1001, with the server, IM data and signed-in
 * player that ImTesting sets up before each test and clears after it. The room opens from the
 * intent that ChatActivity.startByTeamId fires from a plain host activity. Sent messages are
 * checked both on screen and in LocalIm's last message for the team. Results come back through
 * Robolectric's receiveResult for the member picker and through PictureSelectionConfig's listener
 * for the image picker.
 */
package com.dalsalor.zero.main.im.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.StandInBackend
import app.chat.adapter.ChatMessageAdapter
import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.main.im.ImTesting
import com.dalsalor.zero.main.im.adapter.viewholder.EmojiPanelViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.ImageMessageViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.LeftImageViewHolder
import com.dalsalor.zerohly.R
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.LocalIm
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The group chat room. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    /**
     * lateinit because the Before hook assigns it before any test reads it.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() { backend = ImTesting.startServer() }

    @After
    fun stop() = ImTesting.stop(backend)

    private fun openRoom(): ChatActivity {
        return ImTesting.open(ChatActivity::class.java, ImTesting.started { ChatActivity.startByTeamId(it, "t1001") })
    }

    /**
     * What the room actually sent or last received, read from LocalIm and not from the list's
     * rows.
     */
    private fun lastMessage() = LocalIm.get().lastMessage("t1001")

    /**
     * Only attached children are mapped, so rows scrolled off screen are left out.
     */
    private fun rows(chat: ChatActivity): List<RecyclerView.ViewHolder> {
        val list = chat.findViewById<RecyclerView>(R.id.rv_messages)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    @Test
    fun theRoomShowsItsHistoryAndNoticeAndSendsTextEmojiAndMentions() {
        val chat = openRoom()
        assertNotNull(ImTesting.inActivity(chat, "Server merge on Friday"))
        assertNotNull(ImTesting.inActivity(chat, "@Player One see you in the raid"))
        // an incoming image gets the left image row, not a text row
        val list = chat.findViewById<RecyclerView>(R.id.rv_messages)
        val adapter = list.adapter as ChatMessageAdapter
        // indexOfFirst returns -1 if the history holds no image message, so the data must contain
        // one.
        val image = adapter.messages.indexOfFirst { it is IMMessage && it.msgType == MsgTypeEnum.image }
        // The image row may not be on screen, so its holder is created and bound by hand from the
        // adapter's view type for that position.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(image))
        adapter.onBindViewHolder(holder, image)
        assertTrue(holder is LeftImageViewHolder)

        val input = chat.findViewById<EditText>(R.id.et_input)
        input.setText("Hi all")
        chat.findViewById<View>(R.id.btn_send).performClick()
        assertNotNull(ImTesting.inActivity(chat, "Hi all"))
        assertEquals("Hi all", lastMessage().content)

        ImTesting.tap(ImTesting.find(chat.window.decorView, "表情")!!)
        ImTesting.settle()
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, which is how the
        // first page's holder is reached.
        val pages = chat.findViewById<ViewPager2>(R.id.vp_emoji).getChildAt(0) as RecyclerView
        val page = pages.findViewHolderForAdapterPosition(0) as EmojiPanelViewHolder
        page.binding.rvEmojis.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking the first emoji inserts its text code into the input rather than an image.
        assertEquals("[微笑]", input.text.toString())

        // a member whose profile can't be found is not mentioned (nor turned into @all)
        input.setText("")
        // Typing @ starts the member picker for a result; acc-nobody has no profile, so the input
        // is left as the bare @.
        input.append("@")
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(GroupChatMemberActivity.EXTRA_ACCOUNT, "acc-nobody"))
        assertEquals("@", input.text.toString())
        input.setText("")
        input.append("@")
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(GroupChatMemberActivity::class.java.name, picker.intent.component?.className)
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(GroupChatMemberActivity.EXTRA_ACCOUNT, "acc-bob"))
        // A known member is written as @ plus the member's name and a space, so acc-bob becomes
        // "@Bob ".
        assertEquals("@Bob ", input.text.toString())
        input.append("ready?")
        chat.findViewById<View>(R.id.btn_send).performClick()
        ImTesting.settle()
        // The sent message carries an ATAttachment whose JSON lists the mentioned account.
        val at = lastMessage().attachment as ATAttachment
        assertTrue(at.atJson.contains("acc-bob"))
        assertNotNull(ImTesting.inActivity(chat, "@Bob ready?"))
    }

    @Test
    fun aReceivedMessageShowsAndItsLongPressOffersTheMembersActions() {
        val chat = openRoom()
        // receive adds a message from acc-alice to t1001 as if the IM had delivered it, and the
        // open room must show it.
        LocalIm.get().receive("t1001", "acc-alice", "Raid at nine", null)
        val row = ImTesting.inActivity(chat, "Raid at nine")!!
        ImTesting.longPress(row)
        // The long-press dialog's shown texts must be exactly these four actions, in this order.
        assertEquals(listOf("复制", "回复", "举报", "删除"), ImTesting.texts(ImTesting.dialog()!!.window!!.decorView))

        // Deleting must remove the row from the screen and the message from LocalIm's last
        // message.
        ImTesting.tap(ImTesting.inDialog("删除")!!)
        ImTesting.settle()
        assertNull(ImTesting.find(chat.window.decorView, "Raid at nine"))
        assertTrue(lastMessage().fromAccount != "acc-alice" || lastMessage().content != "Raid at nine")
    }

    @Test
    fun theToolBarOpensTheNoticesAndAPickedImageIsSent() {
        val chat = openRoom()
        ImTesting.tap(ImTesting.find(chat.window.decorView, "工具")!!)
        ImTesting.tap(ImTesting.inActivity(chat, "Notices")!!)
        assertEquals(GroupChatNoticeActivity::class.java.name, ImTesting.nextStarted(chat)?.component?.className)
        // After a tool is chosen, the tool panel is hidden again.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.rv_tools).visibility)

        // A PNG from the app's assets is copied to a temp file, so the picked image has real
        // content to send.
        val png = File.createTempFile("pick", ".png").apply { writeBytes(File("src/main/assets/emoji/default/emoji_1.png").readBytes()) }
        ImTesting.tap(ImTesting.find(chat.window.decorView, "图片")!!)
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", ImTesting.nextStarted(chat)?.component?.className)
        // The picker's result is delivered by calling its listener directly; the room sends the
        // file at realPath.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { realPath = png.path }))
        // Both the stored message type and an image row on screen are polled, because sending and
        // the list update are asynchronous.
        assertTrue(ImTesting.waitUntil { lastMessage().msgType == MsgTypeEnum.image })
        assertTrue(ImTesting.waitUntil { rows(chat).any { it is ImageMessageViewHolder } })
    }
}
