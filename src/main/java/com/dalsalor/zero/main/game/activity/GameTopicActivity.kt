/*
 * Builds one list for GameTopicAdapter from two sources: the topic's content rows, made once from
 * GameTopicViewModel's answer, and the topic's comments from GameInfoViewModel. The comments are
 * requested only after the topic arrives. updateRows joins the two sources again after every
 * change and adds a comment header only when there are comments. Likes and deletes go to
 * GameInfoViewModel and come back through its LiveData. Gift and voucher taps find the game card
 * in the content rows, remember what is being received, and mark it received when the helper or
 * view model reports success. Pausing pauses the shared player; closing releases the adapter's
 * caches and records the time since the activity was created.
 */
package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.layout.ext.LayoutManagerFactory
import app.layout.ext.ResourceUtils
import app.voucher.callback.VoucherGiftListener
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.details.ContentListBean
import com.dalsalor.zero.bean.details.ContentListDataBean
import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.bean.details.GameTopicBean
import com.dalsalor.zero.bean.details.TopicCommentHeaderBean
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.main.game.adapter.GameTopicAdapter
import com.dalsalor.zero.main.game.helper.PlayerManager
import com.dalsalor.zero.main.game.helper.TopicRecordHelper
import com.dalsalor.zero.main.game.helper.applyLike
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zero.main.gift.enums.GiftType
import com.dalsalor.zero.main.gift.helper.GiftReceiveHelper
import com.dalsalor.zero.main.gift.viewmodel.GetGiftViewModel
import com.dalsalor.zero.main.home.adapter.viewholder.CommentViewHolder
import com.dalsalor.zero.main.home.viewmodel.GameTopicViewModel
import com.dalsalor.zero.main.voucher.helper.VoucherReceiveHelper
import com.dalsalor.zero.main.voucher.viewmodel.VoucherReceiveViewModel
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGameTopicBinding

/**
 * 专题页: one topic (subject), loaded once by GameTopicViewModel: its title and description over its content rows
 * (GameTopicAdapter: the header, web text, videos, game cards with their gifts and vouchers) and the topic's
 * comments (GameInfoViewModel, relationId the topic id). Gifts and vouchers are received as on their list pages.
 * The time the page stayed open is recorded when it closes (TopicRecordHelper).
 */
class GameTopicActivity : BaseBindingActivity<ActivityGameTopicBinding>(),
    CommentViewHolder.CommentActionListener, VoucherGiftListener {

    companion object {
        const val TOPIC_ID = "topic_id"

        @JvmStatic
        fun start(context: Context, subjectId: String?) {
            val intent = Intent(context, GameTopicActivity::class.java).putExtra(TOPIC_ID, subjectId)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jump(context: Context, subjectId: String?) = start(context, subjectId)
    }

    /**
     * All four view models are scoped to this activity, and each one's LiveData is observed once
     * in initData.
     */
    private val viewModel: GameTopicViewModel by viewModels()
    private val commentViewModel: GameInfoViewModel by viewModels()
    private val getGiftViewModel: GetGiftViewModel by viewModels()
    private val voucherViewModel: VoucherReceiveViewModel by viewModels()
    /**
     * Set when the activity instance is created; onDestroy passes it to TopicRecordHelper.
     */
    private val openTime = System.currentTimeMillis()
    /**
     * The list the adapter holds; updateRows refills it from contentRows and comments, never edits
     * it row by row.
     */
    private val rows = mutableListOf<Any>()
    /**
     * The topic bean first, then its content entries in server order.
     */
    private val contentRows = mutableListOf<Any>()
    private val comments = mutableListOf<GameCommentResultBean>()
    /**
     * Created on first use in initViewProperty, with this activity as both the comment and the
     * gift/voucher listener.
     */
    private val adapter by lazy { GameTopicAdapter(rows, this, this) }
    private lateinit var giftReceiveHelper: GiftReceiveHelper
    private lateinit var voucherReceiveHelper: VoucherReceiveHelper
    /**
     * The game card and gift id of the latest gift tap; a later tap replaces it, so only that gift
     * is marked received.
     */
    private var receivingGift: Pair<ContentListDataBean, Int>? = null
    /**
     * The latest voucher tapped; a successful receive marks only this one.
     */
    private var receivingVoucher: VoucherBase? = null

    /**
     * An empty id when the extra is missing.
     */
    val topicId: String by lazy { intent.getStringExtra(TOPIC_ID) ?: "" }

    override fun createBinding() = ActivityGameTopicBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LayoutManagerFactory.createVerticalLinear(binding.recyclerView)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        // A failed topic shows the error view, and no comments are requested.
        viewModel.gameTopicData.observe(this) {
            if (it.isFail || it.data == null) {
                showErrorView()
                return@observe
            }
            hideLoadingView()
            binding.tvTitle.text = it.data.title
            binding.tvDesc.text = it.data.descbe
            showTopic(it.data)
            // Asks for the first page of comments; a topic id that is not a number is sent as 0.
            commentViewModel.loadCommentPage(1, topicId.toIntOrNull() ?: 0, 1, 0)
        }
        // Each answer replaces the comment list instead of adding to it.
        commentViewModel.commentLiveData.observe(this) {
            if (it.isFail || it.data == null) return@observe
            comments.clear()
            comments.addAll(it.data.result)
            updateRows()
        }
        commentViewModel.agreeComment.observe(this) { model ->
            if (model.isFail) {
                showToast(getString(R.string.system_error))
                return@observe
            }
            // applyLike returns the changed row's index, or a negative value when no row matches,
            // so only a found row is redrawn.
            val index = rows.applyLike(model.data)
            if (index >= 0) adapter.notifyItemChanged(index)
        }
        commentViewModel.deleteCommentLiveData.observe(this) { (id, model) ->
            if (model.isFail) {
                showToast(model.message ?: getString(R.string.system_error))
                return@observe
            }
            // Removes every comment with the deleted id, then rebuilds the rows.
            comments.removeAll { it.id == id }
            updateRows()
        }
        // The helper's callback covers the recharge path; the giftLiveData observer below covers
        // the direct path. Both end in onGiftReceived.
        giftReceiveHelper = GiftReceiveHelper(this, getGiftViewModel) { onGiftReceived() }
        getGiftViewModel.subAccountsLiveData.observe(this, giftReceiveHelper.observeReceiveAccounts())
        getGiftViewModel.receiveResultLiveData.observe(this, giftReceiveHelper.observeReceiveResult())
        getGiftViewModel.giftLiveData.observe(this) {
            hideLoadingDialog()
            if (it.isFail) {
                showToast(it.message)
                return@observe
            }
            // The received code is shown in a toast before the card is marked.
            showToast(ResourceUtils.getString(R.string.gift_code, it.getGiftVo.code))
            onGiftReceived()
        }
        // On a successful voucher receive, the remembered voucher's status is set to 1 and the
        // whole list is redrawn.
        voucherReceiveHelper = VoucherReceiveHelper(this, voucherViewModel) {
            receivingVoucher?.currentStatus = 1
            adapter.notifyDataSetChanged()
        }
        voucherViewModel.subAccountsLiveData.observe(this, voucherReceiveHelper.observeReceiveAccounts())
        voucherViewModel.receiveResult.observe(this, voucherReceiveHelper.getVoucherReceiveObserver())
        loadingView?.showLoading()
        viewModel.loadSubjectTopic(topicId)
    }

    /** The topic's rows as its content adapter reads them: each game entry's data made a ContentListDataBean. */
    private fun showTopic(topic: GameTopicBean) {
        // Rebuilt from scratch, so a second topic answer does not duplicate rows.
        contentRows.clear()
        contentRows.add(topic)
        topic.contentList.forEach { bean ->
            if (bean.type == "game") {
                // Converts the game data by writing it to JSON and parsing it back as
                // ContentListDataBean; when parsing gives null, the data stays as it was.
                GsonUtils.fromJson2(GsonUtils.toJson2(bean.data), ContentListDataBean::class.java)?.let { bean.data = it }
            }
            contentRows.add(bean)
        }
        // The adapter gets the topic and its id before the rows are refreshed.
        adapter.setTopic(topicId, topic)
        updateRows()
    }

    private fun updateRows() {
        rows.clear()
        rows.addAll(contentRows)
        // The header and comments come after all content rows, and only when there is at least one
        // comment.
        if (comments.isNotEmpty()) {
            rows.add(TopicCommentHeaderBean())
            rows.addAll(comments)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Only game entries whose data became ContentListDataBean count as game cards here.
     */
    private fun games() = contentRows.mapNotNull { (it as? ContentListBean)?.data as? ContentListDataBean }

    override fun onItemAgree(commentId: Int) {
        commentViewModel.praiseComment(commentId)
    }

    override fun onItemDelete(commentId: Int) {
        commentViewModel.deleteComment(commentId)
    }

    /** A game card's gift: a recharge gift goes through the sub-account helper, the others straight to the server. */
    override fun onReceiveGift(data: Int, position: Int) {
        // data is matched against the card's gameId and position against the gift's id; when
        // either is not found, the tap does nothing.
        val game = games().firstOrNull { it.gameId == data } ?: return
        val gift = game.giftVoList.firstOrNull { it.id == position } ?: return
        receivingGift = game to gift.id
        val type = GiftType.fromType(gift.type)
        // A recharge gift goes to the helper, which returns before the direct request below.
        if (type == GiftType.CHARGE) {
            giftReceiveHelper.receiveGift(game.gameId, gift.id, type)
            return
        }
        // The loading dialog stays until giftLiveData answers.
        showLoadingDialog()
        getGiftViewModel.requestGift(game.gameName, game.gameId, false, gift.id)
    }

    private fun onGiftReceived() {
        val (game, giftId) = receivingGift ?: return
        // Status 0 marks the remembered gift as received on its card.
        game.giftVoList.firstOrNull { it.id == giftId }?.status = 0
        adapter.notifyDataSetChanged()
    }

    override fun onReceiveVoucher(data: VoucherBase) {
        // The voucher is found by equality in each card's voucherLitVos; when no card holds it,
        // nothing happens.
        val game = games().firstOrNull { data in it.voucherLitVos } ?: return
        receivingVoucher = data
        voucherReceiveHelper.startReceive(game.gameId, data.id)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the page leaves the foreground.
        PlayerManager.instance.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.releaseCaches()
        // Records the topic together with the time the activity was created.
        TopicRecordHelper.record(topicId, openTime)
    }
}
