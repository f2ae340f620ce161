/*
 * Covers the group chat pages around the room for team t1001: the member list and its picking
 * mode, the notices, the image album with its viewer, and reporting a member from a message. Each
 * page is opened from the intent that another page or a start helper fires, so that the wiring
 * between pages is tested too. The server and IM state come from ImTesting, set up before each
 * test and cleared after it.
 */
package com.dalsalor.zero.main.im.activity

import android.app.Activity
import android.view.View
import backend.StandInBackend
import com.dalsalor.zero.main.im.ImTesting
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The member list, the notices, the chat images and reporting a member. */
@RunWith(RobolectricTestRunner::class)
class GroupChatPagesTest {
    private lateinit var backend: StandInBackend

    @Before
    fun start() { backend = ImTesting.startServer() }

    @After
    fun stop() = ImTesting.stop(backend)

    private fun chat() = ImTesting.open(ChatActivity::class.java, ImTesting.started { ChatActivity.startByTeamId(it, "t1001") })

    @Test
    fun membersAreListedByRoleAndInitialAndThePickerOffersEveryone() {
        // The setting page's all-members tap starts the member list, which is then opened from
        // that recorded intent.
        val setting = ImTesting.open(GroupChatSettingActivity::class.java, ImTesting.started { GroupChatSettingActivity.start(it, "t1001") })
        setting.findViewById<View>(R.id.tv_all_members).performClick()
        val members = ImTesting.open(GroupChatMemberActivity::class.java, ImTesting.nextStarted(setting))
        ImTesting.inActivity(members, "Bob")
        val texts = ImTesting.texts(members.window.decorView)
        // Owner and admins come first with their role labels, then members grouped by initial with
        // a count per group; the empty strings are shown text views with no text.
        assertEquals(listOf("群成员（4）", "群主、管理员（2人）", "Star Knights GM", "群主", "Alice", "管理员",
            "B（1人）", "Bob", "", "P（1人）", "Player One", ""), texts)

        // pickIntent opens the same activity in picking mode, which adds an everyone entry.
        val picker = ImTesting.open(GroupChatMemberActivity::class.java, GroupChatMemberActivity.pickIntent(setting, "t1001"))
        ImTesting.tap(ImTesting.inActivity(picker, "所有人")!!)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Choosing everyone returns ACCOUNT_ALL with RESULT_OK in place of a single account.
        assertEquals(GroupChatMemberActivity.ACCOUNT_ALL, shadowOf(picker).resultIntent.getStringExtra(GroupChatMemberActivity.EXTRA_ACCOUNT))
    }

    @Test
    fun theNoticesAreListedAndARoomWithoutNoticesSaysSo() {
        val notices = ImTesting.open(GroupChatNoticeActivity::class.java, ImTesting.started { GroupChatNoticeActivity.start(it, "t1001") })
        assertNotNull(ImTesting.inActivity(notices, "Season 3 rewards"))
        assertNotNull(ImTesting.inActivity(notices, "Welcome"))
        // t1002 has no notices in the IM data, so its page must show the no_notice text.
        val none = ImTesting.open(GroupChatNoticeActivity::class.java, ImTesting.started { GroupChatNoticeActivity.start(it, "t1002") })
        assertNotNull(ImTesting.inActivity(none, none.getString(R.string.no_notice)))
    }

    @Test
    fun theChatImagesOpenOneAPage() {
        val album = ImTesting.open(GroupChatImageListActivity::class.java, ImTesting.started { GroupChatImageListActivity.start(it, "t1001") })
        // Thumbnails appear asynchronously; the first one found is tapped.
        ImTesting.waitUntil { album.findViewById<View>(R.id.iv_thumb) != null }
        album.findViewById<View>(R.id.iv_thumb).performClick()
        val viewer = ImTesting.open(GroupChatImageActivity::class.java, ImTesting.nextStarted(album))
        // The viewer shows its position out of the total, here the single image of t1001.
        assertNotNull(ImTesting.inActivity(viewer, "1/1"))
    }

    @Test
    fun aMemberIsReportedWithAChosenReason() {
        val chat = chat()
        // This message comes from Bob, so the report page must name him as the reported member.
        ImTesting.longPress(ImTesting.inActivity(chat, "@Player One see you in the raid")!!)
        ImTesting.tap(ImTesting.inDialog("举报")!!)
        // The report page is started only after the dialog's action is handled, so the test waits
        // for the intent.
        ImTesting.waitUntil { shadowOf(chat).peekNextStartedActivity() != null }
        val report = ImTesting.open(GroupChatReportActivity::class.java, ImTesting.nextStarted(chat))
        assertNotNull(ImTesting.inActivity(report, "举报对象：Bob"))

        // Submitting without a reason only shows a toast and keeps the page open.
        report.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(report.getString(R.string.report_choose_type), ImTesting.toast())
        ImTesting.tap(ImTesting.find(report.window.decorView, "广告")!!)
        report.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(ImTesting.waitUntil { report.isFinishing })
        assertEquals(report.getString(R.string.report_member_done), ImTesting.toast())
        // A finished report must have posted the report and the lookup from accid to user id.
        assertTrue("POST imOperation/reportUser" in backend.requests)
        assertTrue("POST user/accidgetuserid" in backend.requests)
    }
}
