/*
 * Drives the group chat settings screen under Robolectric, with a fresh backend started before
 * each test and stopped after it. The first test reaches the settings through the chat's settings
 * icon. It checks the group's name, member count, notice, rules and member names, then mutes the
 * group, clears its history and leaves it, reading each result back from LocalIm. The second test
 * signs in as acc-owner, whose leave is refused, and then opens a team id the backend does not
 * know. Steps inside a test must stay in order, because each later check depends on what the
 * earlier taps left in LocalIm and on the screens.
 */
package com.dalsalor.zero.main.im.activity

import android.view.View
import android.widget.Switch
import backend.StandInBackend
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.main.im.ImTesting
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.netease.nimlib.LocalIm
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A group chat's settings: info, top members, notice and rules, mute, clearing the history, leaving. */
@RunWith(RobolectricTestRunner::class)
class GroupChatSettingTest {
    /**
     * Assigned anew in start before every test, so each test runs against its own backend.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() { backend = ImTesting.startServer() }

    @After
    fun stop() = ImTesting.stop(backend)

    /**
     * Opens the settings for teamId directly through GroupChatSettingActivity.start, without a
     * chat screen behind it.
     */
    private fun settings(teamId: String) = ImTesting.open(
        GroupChatSettingActivity::class.java, ImTesting.started { GroupChatSettingActivity.start(it, teamId) })

    @Test
    fun theSettingsShowTheGroupAndMuteClearAndLeaveIt() {
        val chat = ImTesting.open(ChatActivity::class.java, ImTesting.started { ChatActivity.startByTeamId(it, "t1001") })
        chat.findViewById<View>(R.id.iv_setting).performClick()
        // The settings screen is built from the intent the chat started on the icon click, so it
        // carries the chat's team id, t1001.
        val setting = ImTesting.open(GroupChatSettingActivity::class.java, ImTesting.nextStarted(chat))
        assertNotNull(ImTesting.inActivity(setting, "Star Knights Fans"))
        assertNotNull(ImTesting.inActivity(setting, "4人"))
        assertNotNull(ImTesting.inActivity(setting, "Server merge on Friday"))
        assertNotNull(ImTesting.inActivity(setting, "Be kind. No ads, no trading outside the app."))
        // texts collects every string in the window, and containsAll ignores order, so the four
        // member names may appear in any order.
        assertTrue(ImTesting.texts(setting.window.decorView).containsAll(listOf("Star Knights GM", "Alice", "Player One", "Bob")))

        setting.findViewById<Switch>(R.id.switch_silent).performClick()
        // The switch is judged by the notify type LocalIm keeps for t1001; waitUntil lets that
        // change land after the click returns.
        assertTrue(ImTesting.waitUntil { LocalIm.get().team("t1001").messageNotifyType == TeamMessageNotifyTypeEnum.Mute })

        ImTesting.tap(ImTesting.find(setting.window.decorView, setting.getString(R.string.clear_chat_record))!!)
        ImTesting.tap(ImTesting.inDialog(setting.getString(R.string.confirm))!!)
        assertTrue(ImTesting.waitUntil { ImTesting.toast() == setting.getString(R.string.clear_chat_record_done) })
        // After the confirm, LocalIm has no last message for t1001, and the chat screen opened at
        // the start no longer shows the message it showed before.
        assertNull(LocalIm.get().lastMessage("t1001"))
        assertNull(ImTesting.find(chat.window.decorView, "@Player One see you in the raid"))

        ImTesting.tap(ImTesting.find(setting.window.decorView, setting.getString(R.string.exit_group_chat))!!)
        ImTesting.tap(ImTesting.inDialog(setting.getString(R.string.confirm))!!)
        assertTrue(ImTesting.waitUntil { setting.isFinishing })
        // acc-player01 is the account this test runs as, so this checks that the current user was
        // removed from t1001.
        assertFalse(LocalIm.get().isMember("t1001", "acc-player01"))
    }

    @Test
    fun theOwnerCannotLeaveAndAnUnknownTeamShowsTheSystemError() {
        // New user data plus a fresh login make acc-owner the IM account, and settle lets the
        // login finish before the screen opens.
        UserManager.getInstance().saveUserData(UserData(id = 9, accid = "acc-owner", imToken = "im-token-owner"))
        IMManager.getInstance().login {}
        ImTesting.settle()
        val setting = settings("t1001")
        ImTesting.tap(ImTesting.inActivity(setting, setting.getString(R.string.exit_group_chat))!!)
        ImTesting.tap(ImTesting.inDialog(setting.getString(R.string.confirm))!!)
        assertTrue(ImTesting.waitUntil { ImTesting.toast() == setting.getString(R.string.owner_cannot_exit) })
        // The refused leave must leave the owner a member of t1001.
        assertTrue(LocalIm.get().isMember("t1001", "acc-owner"))

        // t9999 is not a team in the backend data; the expected toast text is looked up through
        // the earlier screen because this one is not kept.
        settings("t9999")
        assertTrue(ImTesting.waitUntil { ImTesting.toast() == setting.getString(R.string.system_error) })
    }
}
