/*
 * Covers red packets in chat t1001 and their detail and record screens. openRoomAndTapTheRedPacket
 * starts a backend, opens the chat and taps the packet. The first test then opens the packet,
 * follows it to the detail, taps it again and sees it marked as received. openRecordsFromTheDetail
 * opens the detail for t1001 and hb1 directly and goes on to the records screen. Two tests edit
 * the backend's JSON before starting it: one to make the packet request fail, and one to leave no
 * received records.
 */
package com.dalsalor.zero.main.im.activity

import backend.StandInBackend
import com.dalsalor.zero.main.im.ImTesting
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A red packet in the chat is opened and received, then its detail lists who received how much and opens the
 *  player's red packet records. */
@RunWith(RobolectricTestRunner::class)
class RedPacketTest {
    /**
     * Nullable because each test starts its backend through a helper, and stop then receives null
     * if a test fails before that.
     */
    private var backend: StandInBackend? = null

    @After
    fun stop() = ImTesting.stop(backend)

    /**
     * A null json starts the backend with its default data; the tap finds the packet message by
     * its label.
     */
    private fun openRoomAndTapTheRedPacket(json: String? = null): ChatActivity {
        backend = ImTesting.startServer(json)
        val chat = ImTesting.open(ChatActivity::class.java, ImTesting.started { ChatActivity.startByTeamId(it, "t1001") })
        ImTesting.tap(ImTesting.inActivity(chat, chat.getString(R.string.red_packet))!!)
        return chat
    }

    @Test
    fun openingReceivesItAndShowsItsReceiversThenItShowsAsReceived() {
        val chat = openRoomAndTapTheRedPacket()
        // The open dialog is titled with the sender's nickname.
        assertNotNull(ImTesting.inDialog("Star Knights GM的红包"))
        ImTesting.tap(ImTesting.inDialog("開")!!)
        // The wait ends once the dialog on top is no longer GetRedPacketDialog, compared by simple
        // class name; the detail intent is read after that.
        ImTesting.waitUntil { ImTesting.dialog()?.javaClass?.simpleName != "GetRedPacketDialog" }
        val detailIntent = ImTesting.nextStarted(chat)!!
        assertEquals(RedPacketDetailActivity::class.java.name, detailIntent.component?.className)

        val detail = ImTesting.open(RedPacketDetailActivity::class.java, detailIntent)
        // The detail lists the receivers, with the best-luck marker, and includes the current
        // player.
        assertNotNull(ImTesting.inActivity(detail, "Alice"))
        assertNotNull(ImTesting.inActivity(detail, "手气最佳"))
        assertNotNull(ImTesting.inActivity(detail, "Player One"))

        // opened again: it says it was received, and its detail opens for this team and packet
        ImTesting.tap(ImTesting.inActivity(chat, chat.getString(R.string.red_packet))!!)
        assertNotNull(ImTesting.inDialog(chat.getString(R.string.red_packet_received)))
        ImTesting.tap(ImTesting.inDialog(chat.getString(R.string.red_packet_detail))!!)
        val again = ImTesting.nextStarted(chat)!!
        // The detail opens with extras team_id and red_packet_id, here t1001 and hb1.
        assertEquals("t1001", again.getStringExtra("team_id"))
        assertEquals("hb1", again.getStringExtra("red_packet_id"))
    }

    @Test
    fun aFailedRequestShowsItsMessage() {
        // Both the endpoint's key and the list entry that points to yunXinImApp/imHbPage are
        // renamed to gone, so the packet request gets no answer and its toast must name the path.
        val data = java.io.File("stubs/backend/data.json").readText().replace("\"yunXinImApp/imHbPage\"", "\"gone\"")
            .replace("\"list\": \"yunXinImApp/imHbPage\"", "\"list\": \"gone\"")
        openRoomAndTapTheRedPacket(data)
        assertTrue(ImTesting.waitUntil { ImTesting.toast()?.contains("yunXinImApp/imHbPage") == true })
    }

    private fun openRecordsFromTheDetail(json: String? = null): RedPacketRecordActivity {
        backend = ImTesting.startServer(json)
        val detail = ImTesting.open(RedPacketDetailActivity::class.java,
            ImTesting.started { RedPacketDetailActivity.start(it, "t1001", "hb1") })
        ImTesting.tap(ImTesting.inActivity(detail, detail.getString(R.string.red_packet_record))!!)
        return ImTesting.open(RedPacketRecordActivity::class.java, ImTesting.nextStarted(detail))
    }

    @Test
    fun theRecordsShowTheReceivedTotalAndRowsThenTheSentOnes() {
        val records = openRecordsFromTheDetail()
        assertNotNull(ImTesting.inActivity(records, records.getString(R.string.total_coin_receive)))
        // 13 is the received total the default data yields.
        assertNotNull(ImTesting.inActivity(records, "13"))
        assertNotNull(ImTesting.inActivity(records, "Star Knights GM"))
        // The sent tab shows total_coin_send and the sender rows in place of the received ones.
        ImTesting.tap(ImTesting.inActivity(records, records.getString(R.string.red_packet_record_sent))!!)
        assertNotNull(ImTesting.inActivity(records, records.getString(R.string.total_coin_send)))
        assertNotNull(ImTesting.inActivity(records, "Player One"))
    }

    @Test
    fun noRecordsShowTheEmptyText() {
        // Each record with type 1 before its nickname becomes type 3, which leaves the received
        // list empty, so the empty text must show.
        val noneReceived = java.io.File("stubs/backend/data.json").readText()
            .replace("\"type\": 1, \"nickname", "\"type\": 3, \"nickname")
        val records = openRecordsFromTheDetail(noneReceived)
        assertNotNull(ImTesting.inActivity(records, records.getString(R.string.no_red_packet_record)))
    }
}
