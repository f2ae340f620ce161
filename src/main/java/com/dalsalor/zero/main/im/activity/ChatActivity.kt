/*
 * Shows a team chat only after an IM login. initData signs in through IMManager, using the accid
 * and token of an EnterTeamBean extra when one was passed. Only a successful login runs openTeam,
 * which wires the view model, the receive observer, the history query and the membership check;
 * the opened flag keeps onResume from checking membership earlier. Received, historical and sent
 * messages all pass through addMessages into one list shared with the adapter, which mixes
 * IMMessage items with time rows. Pending mentions live in AtManager.aitMap until a send or
 * onDestroy clears them. Popup actions, red packets and exits come back here through callback
 * classes that are handed this activity.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.ChatInputAdapter
import app.chat.adapter.ChatMessageAdapter
import app.chat.adapter.EmojiPageAdapter
import app.chat.adapter.ToolAdapter
import app.layout.ext.MessageHelper
import com.dalsalor.common.utils.ClipKit
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.im.ATAttachment
import com.dalsalor.zero.bean.im.AtBean
import com.dalsalor.zero.bean.im.ChatMessageTimeBean
import com.dalsalor.zero.bean.im.CustomAttachment
import com.dalsalor.zero.bean.im.EnterTeamBean
import com.dalsalor.zero.bean.im.NoticeBean
import com.dalsalor.zero.bean.im.NotificationListBean
import com.dalsalor.zero.bean.im.RedPacketAttachment
import com.dalsalor.zero.bean.im.RedPacketPagBean
import com.dalsalor.zero.bean.im.TeamExtension
import com.dalsalor.zero.bean.im.ToolBean
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.dialog.DialogGroupChatGift
import com.dalsalor.zero.dialog.GetRedPacketDialog
import com.dalsalor.zero.main.im.enums.ChatInputType
import com.dalsalor.zero.main.im.enums.MessageAction
import com.dalsalor.zero.main.im.helper.AtManager
import com.dalsalor.zero.main.im.helper.EmojiHelper
import com.dalsalor.zero.main.im.helper.EmojiXmlLoader
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.main.im.helper.MessageActionProvider
import com.dalsalor.zero.main.im.helper.TeamRepository
import com.dalsalor.zero.main.im.view.MessageManagerPopupView
import com.dalsalor.zero.main.im.viewmodel.ChatViewModel
import com.dalsalor.zero.utils.PictureSelectHelper
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityChatBinding
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.team.TeamService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.simple.eventbus.Subscriber
import java.io.File

/**
 * A game's group chat: signs in to IM, shows the room's messages and notice, sends text, emoji, @-mentions and
 * images, offers the room's tool bar and the long-press actions on messages, and opens red packets.
 */
class ChatActivity : BaseBindingActivity<ActivityChatBinding>(), ChatMessageAdapter.MessageActionListener {

    private val viewModel: ChatViewModel by viewModels()
    /**
     * Set from the intent in initViewProperty, with an empty string when the extra is missing. The
     * receive observer and the team requests read it.
     */
    private lateinit var teamId: String
    /**
     * Becomes true in openTeam, after a successful login. From then on, onResume rechecks
     * membership.
     */
    private var opened = false

    /**
     * Stays null until openTeam, and also when the team is not in the local store. While it is
     * null, no enter-team record is sent and the dialogs receive null.
     */
    var teamExtension: TeamExtension? = null
    var redPacketDialog: GetRedPacketDialog? = null

    /**
     * Holds IMMessage items and ChatMessageTimeBean rows in display order. The adapter reads this
     * same list, so each change here is followed by a notify call.
     */
    private val messages = ArrayList<Any>()
    private val messageAdapter by lazy { ChatMessageAdapter(messages, this) }
    private val tools = ArrayList<ToolBean>()
    private val msgService get() = NIMClient.getService(MsgService::class.java)
    /**
     * The SDK delivers incoming messages for all sessions, so only this team's messages are added.
     * The unread count is cleared because the user is already viewing them.
     */
    private val receiveObserver = Observer<List<IMMessage>> { received ->
        val mine = received.filter { it.sessionId == teamId }
        if (mine.isNotEmpty()) {
            addMessages(mine)
            msgService.clearUnreadCount(teamId, SessionTypeEnum.Team)
        }
    }

    /**
     * Handles the result of the member picker that InputWatcher opens when "@" is typed. A pick
     * without data inserts nothing and leaves the typed "@" in place.
     */
    private val pickMember = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        mention(data.getStringExtra(GroupChatMemberActivity.EXTRA_ACCOUNT), deleteTypedAt = true)
    }

    override fun createBinding() = ActivityChatBinding.inflate(layoutInflater)

    fun getTeamId(): String = teamId

    fun getTeamViewModel(): ChatViewModel = viewModel

    override fun initViewProperty() {
        // Falls back to an empty string, so the lateinit teamId is always set once this runs.
        teamId = intent.getStringExtra(EXTRA_TEAM_ID) ?: ""
        binding.ivBack.setOnClickListener { finish() }
        binding.ivSetting.setOnClickListener { GroupChatSettingActivity.start(this, teamId) }
        binding.rvMessages.layoutManager = LinearLayoutManager(this)
        binding.rvMessages.adapter = messageAdapter
        binding.rvInputTypes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvInputTypes.adapter = ChatInputAdapter(ChatInputType.values().toList(), ::onInputTypeClick)
        binding.rvTools.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTools.adapter = ToolAdapter(tools, ToolClickCallback(this))
        // Loads the emoji tag map only when the shared loader has none yet. onEmojiClick looks
        // tags up in this map.
        if (EmojiXmlLoader.INSTANCE.getEmojiTagsOrNull() == null) EmojiXmlLoader.INSTANCE.loadEmojiXml(this, "emoji/emoji.xml")
        binding.vpEmoji.adapter = EmojiPageAdapter(EmojiHelper.loadEmojiGroups(this), ::onEmojiClick)
        binding.btnSend.setOnClickListener { sendText() }
        binding.etInput.addTextChangedListener(InputWatcher())
    }

    override fun initData() {
        // The login callback hides this dialog whether the login succeeded or failed.
        showLoadingDialog()
        val enterTeam = intent.getParcelableExtra<EnterTeamBean>(EXTRA_ENTER_TEAM)
        val onLogin: (Boolean) -> Unit = { success ->
            hideLoadingDialog()
            if (success) openTeam(enterTeam) else showErrorView()
        }
        // With an EnterTeamBean, the login uses its accid and token; without one, IMManager's
        // no-argument login is used.
        if (enterTeam != null) IMManager.getInstance().login(LoginInfo(enterTeam.accid, enterTeam.token), onLogin)
        else IMManager.getInstance().login(onLogin)
    }

    /**
     * Retrying from the error view hides that view and runs the whole login again.
     */
    override fun onRetry() {
        super.onRetry()
        hideLoadingView()
        initData()
    }

    private fun openTeam(enterTeam: EnterTeamBean?) {
        // Set first, so that onResume rechecks membership from now on.
        opened = true
        // The team is read from the local store. When it is not found, the room name from the
        // intent becomes the title.
        val team = TeamRepository.queryTeamSync(teamId)
        binding.tvTitle.text = team?.name ?: enterTeam?.roomName
        teamExtension = team?.let { MessageHelper.getTeamExtension(it) }
        viewModel.setId(teamId)
        viewModel.noticeLiveData.observe(this, ::showNotice)
        viewModel.messageLiveData.observe(this) { showToast(it) }
        viewModel.getTeamDetail()
        teamExtension?.let { viewModel.recordEnterTeam(it.gameId, teamId) }
        // Only a successful response replaces the tools, so a failed one keeps those already
        // shown. Null data gives an empty bar.
        viewModel.getShortcutBarList().observe(this) {
            if (it.isSuccess) {
                tools.clear()
                tools.addAll(it.data.orEmpty())
                binding.rvTools.adapter?.notifyDataSetChanged()
            }
        }
        // Registered with true here and unregistered with false in onDestroy, using the same
        // observer instance.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, true)
        // Loads up to HISTORY_SIZE (100) earlier messages, counting back from an empty anchor
        // message stamped with the current time. They go through addMessages, so hidden ones are
        // skipped and time rows are added.
        msgService.queryMessageListEx(
            MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, System.currentTimeMillis()),
            QueryDirectionEnum.QUERY_OLD, HISTORY_SIZE, true
        ).setCallback(ResultCallback { history -> addMessages(history) })
        msgService.clearUnreadCount(teamId, SessionTypeEnum.Team)
        // The gift dialog opens only when the enter bean carries a non-empty gift code.
        enterTeam?.giftCode?.takeIf { it.isNotEmpty() }?.let { DialogGroupChatGift(this, it, teamExtension).show() }
        checkInTeam()
    }

    override fun onResume() {
        super.onResume()
        // Membership is rechecked each time the chat returns to the front, but only once the team
        // has been opened.
        if (opened) checkInTeam()
    }

    /** Once the user is no longer in the team (left it, or was removed), the chat tells them and closes. */
    private fun checkInTeam() {
        // The local member record is tried first. Only when it is missing is the server asked, and
        // a null or not-in-team answer there also shows the dialog.
        val me = TeamRepository.queryTeamMember(teamId, IMManager.getInstance().currentAccount)
        if (me == null) {
            NIMClient.getService(TeamService::class.java).queryTeamMember(teamId, IMManager.getInstance().currentAccount)
                .setCallback(ResultCallback { remote -> if (remote?.isInTeam != true) showNotInTeam() })
        } else if (!me.isInTeam) {
            showNotInTeam()
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way on is the sure button, whose
     * ExitTeamCallback receives this activity.
     */
    private fun showNotInTeam() {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.not_in_group_chat))
            .setCancelable(false)
            .build()
            .setOnSureListener(ExitTeamCallback(this))
            .show()
    }

    override fun onDestroy() {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, false)
        // AtManager.aitMap lives outside this activity, so its pending mentions are dropped here.
        AtManager.aitMap.clear()
        super.onDestroy()
    }

    /** Adds messages that are shown in the chat, with a time row before one sent over 5 minutes after the last. */
    private fun addMessages(list: List<IMMessage>) {
        for (message in list) {
            val attachment = message.attachment
            // A custom attachment that reports it is hidden is skipped entirely, and it does not
            // count as the last message for the time gap.
            if (attachment is CustomAttachment && !attachment.showInChatView()) continue
            // The gap is measured from the last IMMessage, not from the last time row. For
            // example, with the last message at time 0, a message at 300001 ms exceeds TIME_GAP
            // (300000), so a time row goes before it; a message at 300000 gets none. The first
            // message in an empty list always gets a time row.
            val last = messages.lastOrNull { it is IMMessage } as IMMessage?
            if (last == null || message.time - last.time > TIME_GAP) messages.add(ChatMessageTimeBean(message.time))
            messages.add(message)
        }
        messageAdapter.notifyDataSetChanged()
        binding.rvMessages.scrollToPosition(messages.size - 1)
    }

    private fun removeMessage(message: IMMessage) {
        // Matches by isTheSame rather than by identity, so another instance of the same message is
        // removed too. The time row before it stays.
        messages.removeAll { it is IMMessage && it.isTheSame(message) }
        messageAdapter.notifyDataSetChanged()
    }

    private fun showNotice(notice: NoticeBean) {
        binding.layoutNotice.visibility = View.VISIBLE
        binding.tvNotice.text = notice.title
        binding.tvNotice.setOnClickListener { GroupChatNoticeActivity.start(this, teamId) }
        binding.tvNoticeRead.setOnClickListener {
            viewModel.setNoticeRead(notice.id)
            binding.layoutNotice.visibility = View.GONE
        }
    }

    /**
     * Handles an event-bus post tagged clear_chat_record. A clear for another team's id is
     * ignored.
     */
    @Subscriber(tag = "clear_chat_record")
    fun onClearRecord(clearedTeamId: String) {
        if (clearedTeamId != teamId) return
        messages.clear()
        messageAdapter.notifyDataSetChanged()
    }

    // ---- sending ----

    private fun sendText() {
        val text = binding.etInput.text.toString()
        if (text.isBlank()) return
        // A custom AT message is built when the text still contains any remembered mention's
        // content. If the user has deleted all of them, the text goes out as a plain message.
        val message = if (AtManager.aitMap.keys.any { text.contains(it.content) }) {
            MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, text, ATAttachment(AtManager.toAtJson(text), text))
        } else {
            MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, text)
        }
        // The input and mentions are cleared only after the SDK reports success, so a failed send
        // keeps the text for another try.
        sendMessage(message) {
            binding.etInput.setText("")
            AtManager.aitMap.clear()
        }
    }

    private fun sendMessage(message: IMMessage, onSent: () -> Unit = {}) {
        // The false argument marks this as a new send rather than a resend.
        msgService.sendMessage(message, false).setCallback(object : RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                // A message is added to the list only once it has been sent successfully.
                addMessages(listOf(message))
                onSent()
            }

            override fun onFailed(code: Int) {
                // Code CODE_MUTED (806) gets the muted text, and any other failure code gets the
                // generic send-failed text.
                showToast(getString(if (code == CODE_MUTED) R.string.you_are_muted else R.string.send_failed))
            }

            override fun onException(exception: Throwable?) {
                showToast(getString(R.string.send_failed))
            }
        })
    }

    private fun onImagePicked(media: LocalMedia) {
        // Compression runs on the IO dispatcher. realPath is preferred, and path is used when
        // realPath is null.
        lifecycleScope.launch(Dispatchers.IO) { compressAndShowImage(media.realPath ?: media.path) }
    }

    fun onImageCompressed(path: String, isLocalFile: Boolean) {
        // Only a local file is sent as an image message; any other result is ignored.
        if (!isLocalFile) return
        sendMessage(MessageBuilder.createImageMessage(teamId, SessionTypeEnum.Team, File(path), null))
    }

    private fun onInputTypeClick(type: ChatInputType) {
        when (type) {
            ChatInputType.EMOJI -> toggle(binding.vpEmoji)
            // Allows a single pick, and only the first selected item is used.
            ChatInputType.IMAGE -> PictureSelectHelper.openMultiSelectGallery(this, 1) { it.firstOrNull()?.let(::onImagePicked) }
            ChatInputType.TOOLS -> toggle(binding.rvTools)
        }
    }

    private fun toggle(view: View) {
        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun hideTools() {
        binding.rvTools.visibility = View.GONE
    }

    private fun onEmojiClick(emoji: com.dalsalor.zero.bean.im.EmojiBean) {
        when {
            // Index -1 stands for the delete key and sends a backspace key-down. Other negative
            // indexes do nothing.
            emoji.index == -1 -> binding.etInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            // Inserts the tag text for the emoji's title at the cursor, using 0 when there is no
            // selection (-1). InputWatcher then turns that range into an image span.
            emoji.index >= 0 -> EmojiXmlLoader.INSTANCE.getEmojiTagsOrNull()?.get(emoji.title)?.let {
                binding.etInput.text.insert(binding.etInput.selectionStart.coerceAtLeast(0), it)
            }
        }
    }

    /** Typing "@" opens the member picker; inserted emoji tags are drawn as their images. */
    private inner class InputWatcher : TextWatcher {
        /**
         * The range of the last change, saved in onTextChanged so afterTextChanged can scan only
         * that range.
         */
        private var start = 0
        private var count = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            this.start = start
            this.count = count
            // The picker opens only when a single inserted character is "@". Pasted text does not
            // trigger it, and neither does mention's own insert, since "@name " is longer than one
            // character.
            if (count == 1 && s[start] == '@') pickMember.launch(GroupChatMemberActivity.pickIntent(this@ChatActivity, teamId))
        }

        override fun afterTextChanged(s: Editable) {
            EmojiHelper.replaceEmojiSpans(this@ChatActivity, s, start, count)
        }
    }

    /** Inserts "@name " for the account ("all" for everyone) and remembers whom it names. */
    private fun mention(account: String?, deleteTypedAt: Boolean) {
        account ?: return
        // ACCOUNT_ALL gets a null user and the all-members name. An account with no user info
        // inserts nothing.
        val user = if (account == GroupChatMemberActivity.ACCOUNT_ALL) null else IMManager.getInstance().getNimUserInfo(account)
        if (user == null && account != GroupChatMemberActivity.ACCOUNT_ALL) return
        val name = if (user == null) getString(R.string.at_all_members) else user.name
        val editable = binding.etInput.text
        var position = binding.etInput.selectionStart.coerceAtLeast(0)
        // When the picker was opened by a typed "@", the cursor sits just after it, so position
        // steps back and the replace covers it. For example, "hi @" with the cursor at 4 gives
        // position 3, and "@" becomes "@Ann ".
        if (deleteTypedAt && position > 0 && editable[position - 1] == '@') position--
        val content = "@$name "
        editable.replace(position, if (deleteTypedAt) position + 1 else position, content)
        // The key gets the start position, the end after the inserted text twice, and the text
        // without its trailing space; the value is the user, or null for all members. For example,
        // "@Ann " inserted at 3 ends at 8.
        AtManager.aitMap[AtBean(position, position + content.length, position + content.length, content.trim())] = user
    }

    // ---- message actions ----

    override fun onAvatarLongClick(it: View, messageDetail: IMMessage) {
        // Long-pressing an avatar mentions its sender without removing any typed "@".
        mention(messageDetail.fromAccount, deleteTypedAt = false)
    }

    override fun onAvatarClick(it: View, messageDetail: IMMessage) {}

    override fun onContentLongClick(it: View, messageDetail: IMMessage) {
        // The provider decides which actions this message allows in this team. When there are
        // none, no popup opens.
        val actions = MessageActionProvider.getMessageActions(messageDetail, teamId)
        if (actions.isEmpty()) return
        val popup = MessageManagerPopupView(this, actions)
        popup.show(MessageLongClickCallback(this, messageDetail, popup))
    }

    override fun onContentClick(it: View, messageDetial: IMMessage) {
        val attachment = messageDetial.attachment
        // Only red packet messages react to a click.
        if (attachment is RedPacketAttachment) openRedPacket(messageDetial, attachment)
    }

    override fun onNotificationClick(it: View, detail: NotificationListBean) {}

    /**
     * Runs the action picked in the long-press popup on its message.
     */
    fun onLongClick(action: MessageAction, message: IMMessage) {
        val teamService = NIMClient.getService(TeamService::class.java)
        when (action) {
            MessageAction.COPY -> {
                ClipKit.copyToClipboard(this, MessageHelper.getDisplayText(message))
                showToast(getString(R.string.copy_successfully))
            }
            MessageAction.REPLY -> mention(message.fromAccount, deleteTypedAt = false)
            // The message leaves the list only after the revoke succeeds.
            MessageAction.WITHDRAW -> msgService.revokeMessage(message).setCallback(ResultCallback { removeMessage(message) })
            // Opens the report screen with the fetched data on success, and otherwise shows the
            // response message.
            MessageAction.REPORT -> viewModel.queryReportData(message.fromAccount).observe(this) {
                if (it.isSuccess) GroupChatReportActivity.start(this, teamId, it.data, message.fromAccount) else showToast(it.message)
            }
            MessageAction.DELETE -> {
                // Deletes only locally: the stored history first, then the list row, with no
                // callback.
                msgService.deleteChattingHistory(message)
                removeMessage(message)
            }
            MessageAction.MUTE_ON, MessageAction.MUTE_OFF ->
                teamService.muteTeamMember(teamId, message.fromAccount, action == MessageAction.MUTE_ON)
                    .setCallback(ResultCallback { showToast(getString(R.string.operation_done)) })
            MessageAction.REMOVE_USER -> teamService.removeMembers(teamId, listOf(message.fromAccount))
                .setCallback(ResultCallback { showToast(getString(R.string.operation_done)) })
        }
    }

    // ---- red packets ----

    private fun redPacketId(attachment: RedPacketAttachment) = JSONObject(attachment.messageData).optString("hbId")

    @Suppress("UNCHECKED_CAST")
    private fun openRedPacket(message: IMMessage, attachment: RedPacketAttachment) {
        // The loading dialog stays until RedPacketPagObserver handles the page; that observer also
        // receives the LiveData itself.
        showLoadingDialog()
        val data = viewModel.getRedPacketPage(teamId, redPacketId(attachment)) as LiveData<BaseDataModel<RedPacketPagBean>>
        data.observe(this, RedPacketPagObserver(data, this, message, attachment))
    }

    @Suppress("UNCHECKED_CAST")
    fun showRedPacket(message: IMMessage, attachment: RedPacketAttachment, bean: RedPacketPagBean?) {
        // A null page bean opens no dialog.
        bean ?: return
        val id = redPacketId(attachment)
        // The dialog's open action asks the server to receive the packet. RedPacketOpenObserver
        // gets the LiveData, the message, the team and the packet id.
        redPacketDialog = GetRedPacketDialog(this, teamId, id, bean, teamExtension) {
            showLoadingDialog()
            val data = viewModel.postReceiveRedPacket(teamId, id) as LiveData<BaseDataModel<Any>>
            data.observe(this, RedPacketOpenObserver(data, this, message, teamId, id))
        }.also { it.show() }
    }

    /** Marks the red packet of the message as opened by the user. */
    fun refreshMessage(message: IMMessage) {
        // Adds red_packet_status set to true to the local extension and keeps its other keys; a
        // null extension starts empty. The message is saved through the SDK before its row is
        // redrawn.
        message.localExtension = (message.localExtension ?: emptyMap()) + ("red_packet_status" to true)
        msgService.updateIMMessage(message)
        messageAdapter.notifyItemChanged(messages.indexOf(message))
    }

    /** A request callback that runs block on success and tells the failure code otherwise. */
    private inner class ResultCallback<T>(private val block: (T) -> Unit) : RequestCallback<T> {
        /**
         * On success, runs the block with the result; failures only show a toast.
         */
        override fun onSuccess(param: T) = block(param)

        /**
         * The failure code is formatted into the im_request_failed text.
         */
        override fun onFailed(code: Int) = showToast(getString(R.string.im_request_failed, code))

        /**
         * Shows the exception's message, which is null when there is no exception or no message.
         */
        override fun onException(exception: Throwable?) = showToast(exception?.message)
    }

    companion object {
        private const val EXTRA_TEAM_ID = "team_id"
        private const val EXTRA_ENTER_TEAM = "enter_team"
        /**
         * The number of earlier messages loaded when the chat opens.
         */
        private const val HISTORY_SIZE = 100
        /**
         * Five minutes in milliseconds, 300000.
         */
        private const val TIME_GAP = 5 * 60 * 1000L
        /**
         * The send failure code that addMessages' caller treats as the user being muted in the
         * team.
         */
        private const val CODE_MUTED = 806

        @JvmStatic
        fun startByTeamId(context: Context, teamId: String) {
            // With no EnterTeamBean, initData uses IMManager's no-argument login, and the title
            // comes only from the local team.
            context.startActivity(Intent(context, ChatActivity::class.java).putExtra(EXTRA_TEAM_ID, teamId))
        }

        @JvmStatic
        fun startByTeam(context: Context, team: EnterTeamBean) {
            // The bean's tid becomes the team id, and the bean itself is passed for the login, the
            // fallback title and the gift code.
            context.startActivity(
                Intent(context, ChatActivity::class.java).putExtra(EXTRA_TEAM_ID, team.tid).putExtra(EXTRA_ENTER_TEAM, team)
            )
        }
    }
}

/** Leaving the team drops its session and history. */
fun ChatViewModel.onExitTeam() = clearRecord()
