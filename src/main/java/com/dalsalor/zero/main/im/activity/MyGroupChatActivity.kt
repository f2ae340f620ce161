/*
 * Shows two lists. The first holds the user's team chats, rebuilt from NIM recent contacts each
 * time the screen resumes and login succeeds. The second holds the server's recommended groups,
 * fetched once in initData. Tapping a chat opens ChatActivity by team id. Tapping a recommendation
 * calls enterGroup, which asks the server to enter and, depending on how many rooms come back,
 * opens the chat directly or through GameTeamDialog. Subscriptions from both server calls are
 * collected in requests and disposed together in onDestroy.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.RecommendGroupAdapter
import app.chat.adapter.TeamAdapter
import app.layout.ext.MessageHelper
import app.network.CallbackObserver
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.im.EnterTeamBean
import com.dalsalor.zero.bean.im.RecommendGroupBean
import com.dalsalor.zero.bean.im.TeamBean
import com.dalsalor.zero.dialog.GameTeamDialog
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.main.im.helper.ImChatHelper
import com.dalsalor.zero.main.im.helper.TeamRepository
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityMyGroupChatBinding
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import io.reactivex.disposables.CompositeDisposable

/**
 * The user's group chats: each with its last message, time and unread count, and the unread total of the ones not
 * muted; then the groups the server recommends, which the user can enter (choosing a room when a game has several).
 */
class MyGroupChatActivity : BaseBindingActivity<ActivityMyGroupChatBinding>() {

    private val teams = ArrayList<TeamBean>()
    private val recommends = ArrayList<RecommendGroupBean>()
    private val requests = CompositeDisposable()

    override fun createBinding() = ActivityMyGroupChatBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        binding.rvTeams.layoutManager = LinearLayoutManager(this)
        binding.rvTeams.adapter = TeamAdapter(teams) { ChatActivity.startByTeamId(this, teams[it].tid) }
        binding.rvRecommend.layoutManager = LinearLayoutManager(this)
        binding.rvRecommend.adapter = RecommendGroupAdapter(recommends, ::enterGroup)
    }

    override fun initData() {
        loadRecommends()
    }

    /** Signs in (at once when already signed in) and lists the chats, again on each return to the screen. */
    override fun onResume() {
        super.onResume()
        // On failure the empty-state text becomes the login-failed message and the team list is
        // left as it was.
        IMManager.getInstance().login { success ->
            if (success) showTeams() else {
                binding.tvEmpty.setText(R.string.im_login_failed)
                binding.tvEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun showTeams() {
        // The query blocks on the calling thread. The filter keeps team sessions whose team is
        // found locally and has isMyTeam set.
        val contacts = NIMClient.getService(MsgService::class.java).queryRecentContactsBlock()
            .filter { it.sessionType == SessionTypeEnum.Team && TeamRepository.queryTeamSync(it.contactId)?.isMyTeam == true }
        teams.clear()
        contacts.mapTo(teams) { contact ->
            val team = TeamRepository.queryTeamSync(contact.contactId)!!
            val last = ImChatHelper.getLastMessage(contact.contactId, SessionTypeEnum.Team)
            TeamBean(
                contact.contactId, team.name, team.icon, last?.let(MessageHelper::getDisplayText).orEmpty(),
                ImChatHelper.formatSessionTime(contact.time), contact.unreadCount
            )
        }
        binding.rvTeams.adapter?.notifyDataSetChanged()
        // The count comes from ImChatHelper, computed over the same filtered contacts.
        binding.tvUnread.text = getString(R.string.group_chat_unread, ImChatHelper.getMutedTeamUnreadCount(contacts))
        // The text is reset each time so that an earlier login-failed message does not stay. Its
        // visibility then follows whether any team is listed.
        binding.tvEmpty.setText(R.string.no_group_chats)
        binding.tvEmpty.visibility = if (teams.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun loadRecommends() {
        // The request carries no parameters of its own beyond what setGetParams adds.
        requests.add(BTApp.getInstances().httpServer.getRecommendRooms(BasePresenter.setGetParams(HashMap<String, Any>()))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ result ->
                if (result?.isSuccess != true) return@subscribe
                recommends.clear()
                // Null entries in the server's list are dropped.
                result.data?.filterNotNullTo(recommends)
                binding.rvRecommend.adapter?.notifyDataSetChanged()
            }, { showToast(it.message) }))
    }

    /** Joins a recommended group's game team; when the game has several rooms the user picks one. */
    private fun enterGroup(group: RecommendGroupBean) {
        val params = hashMapOf<String, Any>("gameId" to group.gameId, "tid" to group.tid)
        showLoadingDialog()
        BTApp.getInstances().httpServer.enterTeamRoom(BasePresenter.setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe(CallbackObserver<BaseDataModel<List<EnterTeamBean>>>().apply {
                // The subscription is added to requests so that onDestroy disposes it along with
                // the others.
                setOnSubscribe { requests.add(it) }
                setOnNext { model ->
                    hideLoadingDialog()
                    // Null data counts as no rooms.
                    val rooms = model.data.orEmpty()
                    // A failure is checked first, then the room count: 0 shows a toast, 1 opens
                    // the chat directly, and 2 or more opens a dialog whose picked index selects
                    // the room.
                    when {
                        model.isFail -> showToast(model.message)
                        rooms.isEmpty() -> showToast(getString(R.string.group_chat_enter_failed))
                        rooms.size == 1 -> ChatActivity.startByTeam(this@MyGroupChatActivity, rooms[0])
                        else -> GameTeamDialog(this@MyGroupChatActivity, group.roomName, rooms) {
                            ChatActivity.startByTeam(this@MyGroupChatActivity, rooms[it])
                        }.show()
                    }
                }
                setOnError {
                    hideLoadingDialog()
                    showToast(it.message)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose(), unlike clear(), also disposes anything added afterwards, so a late subscribe
        // cannot outlive the screen.
        requests.dispose()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyGroupChatActivity::class.java))
        }
    }
}
