/*
 * Pages through one comment's replies from CommentViewModel. Each load sets pageNo before asking.
 * Page 1 clears the rows and puts the comment itself first; later pages append replies. A failed
 * page steps pageNo back, so the next load-more asks for that page again. Likes, deletes and sent
 * replies go to the view model and come back through its LiveData, matched to rows by id; a sent
 * reply clears the input and reloads from page 1. Tracking events fire only for game comments.
 */
package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.messagereplay.MessageReplayBean
import com.dalsalor.zero.dialog.ReportDialog
import com.dalsalor.zero.main.game.adapter.ReplyAdapter
import com.dalsalor.zero.main.game.viewmodel.CommentViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityMessageReplayBinding
import app.layout.ext.LayoutManagerFactory
import listener.OnLoadMoreListener

/**
 * 评论详情: one comment (the first row) and its replies, page by page; like, reply, delete and report.
 * type 1 is a game's comment (relationId is the gameId, pageSource its name), type 0 a topic's (relationId is the
 * topicId).
 */
class MessageReplayActivity : BaseBindingActivity<ActivityMessageReplayBinding>(), ReplyAdapter.ReplyClickListener {

    companion object {
        const val COMMENT_ID = "comment_id"
        const val PAGE_SOURCE = "page_source"
        const val TYPE = "type"
        const val RELATION_ID = "relation_id"

        @JvmStatic
        fun start(context: Context, commentId: Int, pageSource: String?, type: Int, relationId: String) {
            val intent = Intent(context, MessageReplayActivity::class.java)
                .putExtra(COMMENT_ID, commentId)
                .putExtra(PAGE_SOURCE, pageSource)
                .putExtra(TYPE, type)
                .putExtra(RELATION_ID, relationId)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Same as start, without a page source.
         */
        @JvmStatic
        fun jump(context: Context, commentId: Int, type: Int, relationId: String) =
            start(context, commentId, null, type, relationId)
    }

    private val viewModel: CommentViewModel by viewModels()
    /**
     * rows[0] is the comment itself; the replies follow it.
     */
    private val rows = mutableListOf<MessageReplayBean>()
    private lateinit var adapter: ReplyAdapter
    /**
     * The page last asked for; onDetail reads it to decide whether to replace or append rows.
     */
    private var pageNo = 1

    /** The reply being answered; null answers the comment itself. */
    private var replyTarget: MessageReplayBean? = null

    val commentId: Int by lazy { intent.getIntExtra(COMMENT_ID, 0) }
    private val relationId: String by lazy { intent.getStringExtra(RELATION_ID) ?: "" }
    private val pageSource: String? by lazy { intent.getStringExtra(PAGE_SOURCE) }
    /**
     * Only type 1 counts as a game comment; a missing extra reads as 0.
     */
    private val isGameComment: Boolean by lazy { intent.getIntExtra(TYPE, 0) == 1 }

    override fun createBinding() = ActivityMessageReplayBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        adapter = ReplyAdapter(false, rows, this)
        adapter.setFooterCallback(object : OnLoadMoreListener {
            // Load-more asks for the page after the last one requested.
            override fun onLoadMore() = load(pageNo + 1)
        })
        binding.recyclerView.layoutManager = LayoutManagerFactory.createVerticalLinear(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        binding.tvSend.setOnClickListener { send() }
    }

    override fun initData() {
        viewModel.data.observe(this) { onDetail(it) }
        viewModel.praiseLiveData.observe(this) { (id, model) ->
            val row = rows.indexOfFirst { it.id == id }
            if (model.isSuccess && row >= 0) {
                rows[row].likeNum = model.data.likeNum
                // likeSelf is taken from the answer's type field.
                rows[row].likeSelf = model.data.type
                adapter.notifyItemChanged(row)
            } else if (model.isFail) {
                showToast(model.message ?: getString(R.string.error_occurred))
            }
        }
        viewModel.deleteCommentLiveData.observe(this) { (id, model) ->
            if (model.isSuccess) {
                // Only the row with the deleted id is removed; a failed delete keeps the rows and
                // shows a toast.
                val row = rows.indexOfFirst { it.id == id }
                if (row >= 0) {
                    rows.removeAt(row)
                    adapter.notifyDataSetChanged()
                }
            } else {
                showToast(model.message ?: getString(R.string.error_occurred))
            }
        }
        viewModel.addCommentLiveData.observe(this) {
            if (isGameComment) GGSMD.detailspageCommentpageReleaseClickCount(relationId, pageSource, it.isSuccess.toString())
            if (it.isSuccess) {
                binding.etReply.setText("")
                replyTarget = null
                binding.etReply.hint = getString(R.string.reply_hint)
                // Reloading page 1 replaces the rows, so the new reply shows up in the list.
                load(1)
            } else {
                showToast(it.message ?: getString(R.string.error_occurred))
            }
        }
        if (isGameComment) GGSMD.detailspageCommentpageViewCount(relationId, pageSource)
        loadingView?.showLoading()
        load(1)
    }

    /**
     * Retrying always starts again from page 1.
     */
    override fun onRetry() {
        super.onRetry()
        load(1)
    }

    private fun load(page: Int) {
        // pageNo is set before the request, so onDetail knows which page the answer belongs to.
        pageNo = page
        viewModel.loadCommentDetail(page, commentId)
    }

    private fun onDetail(model: BaseDataModel<MessageReplayBean>) {
        if (model.isFail || model.data == null) {
            // With nothing shown yet, the error view replaces the list; otherwise the rows stay
            // and a toast explains.
            if (rows.isEmpty()) showErrorView() else showToast(model.message ?: getString(R.string.error_occurred))
            // Steps back after a failed later page, so the next load-more asks for that page
            // again.
            if (pageNo > 1) pageNo--
            adapter.setFooterLoading(false)
            return
        }
        hideLoadingView()
        val comment = model.data
        // Page 1 replaces the rows, with the comment first.
        if (pageNo == 1) {
            rows.clear()
            rows.add(comment)
        }
        // rows.size - 1 is the number of replies shown, because row 0 is the comment: with
        // replyNum 25 and 20 replies shown, more is requested; at 25, loading stops.
        rows.addAll(comment.dataList)
        adapter.notifyDataSetChanged()
        // The footer asks for the next page until every reply is shown or a page comes back empty.
        adapter.setFooterLoading(comment.dataList.isEmpty() || rows.size - 1 >= comment.replyNum)
    }

    private fun send() {
        val content = binding.etReply.text.toString().trim()
        if (content.isEmpty()) {
            showToast(getString(R.string.reply_empty))
            return
        }
        val target = replyTarget
        // With no target, the reply goes to the comment itself with "" and 0 as the target's
        // nickname and id.
        viewModel.addComment(content, relationId, commentId, target?.nickname ?: "", target?.id ?: 0)
    }

    override fun onDeleteClick(position: Int) {
        // Positions outside the rows are ignored.
        if (position !in rows.indices) return
        viewModel.deleteComment(rows[position].id)
    }

    override fun onLikeClick(position: Int) {
        if (position !in rows.indices) return
        if (isGameComment) GGSMD.detailspageCommentpageGoodClickCount(relationId, pageSource)
        viewModel.addPraise(rows[position].id)
    }

    override fun onReportClick(position: Int) {
        if (position !in rows.indices) return
        // The report names the row's memberid and its id as text.
        ReportDialog.create(this, rows[position].memberid, rows[position].id.toString()).show()
    }

    override fun onReplyClick(position: Int) {
        if (position !in rows.indices) return
        if (isGameComment) GGSMD.detailspageCommentpageReplyClickCount(relationId, pageSource)
        // Row 0 is the comment itself, so tapping it clears the target.
        replyTarget = if (position == 0) null else rows[position]
        // The hint names the reply's author, or falls back to the plain hint for the comment.
        binding.etReply.hint = replyTarget?.let { getString(R.string.reply_to, it.nickname) } ?: getString(R.string.reply_hint)
        binding.etReply.requestFocus()
    }
}
