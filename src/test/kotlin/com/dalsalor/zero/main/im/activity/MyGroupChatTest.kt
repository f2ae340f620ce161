/*
 * Checks the "My group chats" list, opened from the home page's personal tab, against the default
 * backend data and LocalIm. myGroupChats replays the user's path and returns the list screen's
 * controller, so a test can pause and resume it. The tests cover the last message, time and unread
 * total; the recommended groups with the room picker and the entry gift code; and the error shown
 * when the user has no IM account.
 */
package com.dalsalor.zero.main.im.activity

import android.content.ClipboardManager
import android.content.Context
import backend.StandInBackend
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.im.ImTesting
import com.dalsalor.zero.main.im.helper.ImChatHelper
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.netease.nimlib.LocalIm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The user's group chats with their unread counts and times, the recommended groups, the room
 *  picker and the entry gift code. */
@RunWith(RobolectricTestRunner::class)
class MyGroupChatTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() { backend = ImTesting.startServer() }

    @After
    fun stop() = ImTesting.stop(backend)

    /** Opened as the user does: the personal tab's "My group chats" row. */
    private fun myGroupChats(): ActivityController<MyGroupChatActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        main.findViewById<android.view.View>(R.id.tab_personal).performClick()
        // The row is only reachable after the personal tab is clicked, and it is found by its
        // label.
        ImTesting.tap(ImTesting.inActivity(main, main.getString(R.string.my_group_chats))!!)
        val intent = ImTesting.nextStarted(main)
        // The home page is destroyed before the list is built from the captured intent, so only
        // the list stays alive; settle lets the list's loads finish before it is returned.
        home.destroy()
        return Robolectric.buildActivity(MyGroupChatActivity::class.java, intent).setup().also { ImTesting.settle() }
    }

    @Test
    fun theChatsShowTheirLastMessageTimeAndUnreadAndTheUnmutedTotal() {
        val screen = myGroupChats()
        val list = screen.get()
        assertNotNull(ImTesting.inActivity(list, "@Player One see you in the raid"))
        // The expected time is formatted with the same formatSessionTime from LocalIm's last
        // message in t1001, so the check does not depend on the clock.
        assertNotNull(ImTesting.inActivity(list, ImChatHelper.formatSessionTime(LocalIm.get().lastMessage("t1001").time)))
        assertNotNull(ImTesting.inActivity(list, "Room 2 opens on Friday"))
        // t1002 is muted: its unread message is left out of the total
        assertNotNull(ImTesting.inActivity(list, "未读消息 6 条"))

        ImTesting.tap(ImTesting.find(list.window.decorView, "Star Knights Fans")!!)
        ImTesting.open(ChatActivity::class.java, ImTesting.nextStarted(list))
        // Opening the chat and then pausing and resuming the list is the sequence after which the
        // unread total is expected to drop from 6 to 0.
        screen.pause().resume()
        assertNotNull(ImTesting.inActivity(list, "未读消息 0 条"))
    }

    @Test
    fun aRecommendedGameWithTwoRoomsIsEnteredThroughTheRoomPickerAndItsGiftCodeCopied() {
        val list = myGroupChats().get()
        ImTesting.inActivity(list, "Dragon Valley Club")
        // The search is limited to rv_recommend, so a row of the same name among the user's own
        // chats is not tapped.
        ImTesting.tap(ImTesting.find(list.findViewById(R.id.rv_recommend), "Star Knights Fans 2")!!)
        (ImTesting.inDialog("Star Knights Fans")!!.parent as android.view.View).findViewById<android.view.View>(R.id.mask).performClick()
        val chat = ImTesting.open(ChatActivity::class.java, ImTesting.nextStarted(list))
        // The gift code dialog is shown in the chat that was just entered, and its button copies
        // the code.
        assertNotNull(ImTesting.inDialog("SK-WELCOME-2024"))
        ImTesting.tap(ImTesting.inDialog(chat.getString(R.string.group_chat_gift_get))!!)
        val clip = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clipboard item must hold exactly the code shown, and the copy is confirmed by
        // the copy_successfully toast.
        assertEquals("SK-WELCOME-2024", clip.primaryClip?.getItemAt(0)?.text)
        assertEquals(chat.getString(R.string.copy_successfully), ImTesting.toast())
    }

    @Test
    fun aUserWithoutAnImAccountIsToldTheSignInFailed() {
        // After logout there is no IM account, and the list is expected to show im_login_failed in
        // place of the chats.
        UserManager.getInstance().logout()
        val list = myGroupChats().get()
        assertNotNull(ImTesting.inActivity(list, list.getString(R.string.im_login_failed)))
    }
}
