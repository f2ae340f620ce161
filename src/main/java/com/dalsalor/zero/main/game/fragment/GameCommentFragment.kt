/*
 * Keeps one mutable list, shared by reference with GameCommentAdapter, whose slot 0 is the header
 * bean and whose later slots are comment rows. Each request goes out through load(), which records
 * the requested page and asks the activity-scoped GameInfoViewModel. Results come back through
 * that ViewModel's LiveData observers, which edit the list and notify the adapter. Sort order and
 * comment type are stored on the header bean and read by every load, so changing either one
 * reloads from page 1.
 */
package com.dalsalor.zero.main.game.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.bean.details.GameCommentBean
import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.bean.details.OrderType
import com.dalsalor.zero.main.game.activity.GameCommentActivity
import com.dalsalor.zero.main.game.adapter.GameCommentAdapter
import com.dalsalor.zero.main.game.adapter.OrderTypeAdapter
import com.dalsalor.zero.main.game.adapter.viewholder.GameCommentHeaderViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.GameCommentViewHolder
import com.dalsalor.zero.main.game.helper.CommentType
import com.dalsalor.zero.main.game.helper.applyLike
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentGameCommentBinding
import com.dalsalor.zerohly.databinding.LayoutOrderTypeBinding
import app.layout.ext.LayoutManagerFactory
import listener.OnLoadMoreListener
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * The comment tab of a game's page: a header (comment type, rules, sort order) over the comments, page by page;
 * like, delete, reply and report from each comment. Requests go through the activity's GameInfoViewModel.
 */
class GameCommentFragment : BTBaseFragment(), GameCommentHeaderViewHolder.HeaderActionListener,
    GameCommentViewHolder.CommentActionListener {

    companion object {
        @JvmStatic
        fun newInstance(gameId: Int) = GameCommentFragment().apply {
            arguments = Bundle().apply { putInt("game_id", gameId) }
        }
    }

    private val viewModel: GameInfoViewModel by activityViewModels()
    private lateinit var binding: FragmentGameCommentBinding
    /**
     * Read once, on first use; a fragment built without arguments gets 0.
     */
    private val gameId: Int by lazy { arguments?.getInt("game_id") ?: 0 }
    private val header = GameCommentBean()
    /**
     * Slot 0 is the header. Reloads clear only from index 1 and new pages are appended at the end,
     * so the header stays first.
     */
    private val items = mutableListOf<Any?>(header)
    private lateinit var adapter: GameCommentAdapter
    private val orderTypes by lazy {
        listOf(OrderType(getString(R.string.hottest_reviews), true), OrderType(getString(R.string.newest_reviews)))
    }
    /**
     * The page last requested by load(); the observer uses it to tell a failed first page from a
     * failed later one.
     */
    private var pageNo = 1
    /**
     * The pageNo of the newest page received; load-more asks for the one after it, for example 3
     * once page 2 has arrived.
     */
    private var loadedPage = 1
    /**
     * The page object last applied. LiveData hands its current value to a new observer, for
     * example when the view is recreated, and the identity check stops that page from being
     * appended twice.
     */
    private var shownPage: Any? = null
    private var orderPopup: PopupWindow? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGameCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hottest is the default sort each time the view is built.
        header.selectedOrderType = orderTypes[0]
        adapter = GameCommentAdapter(items, gameId, viewModel.gameInfoLiveData.value?.data?.gameName, this, this)
        adapter.setFooterCallback(object : OnLoadMoreListener {
            override fun onLoadMore() = load(loadedPage + 1)
        })
        binding.recyclerView.layoutManager = LayoutManagerFactory.createVerticalLinear(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        binding.tvWrite.setOnClickListener {
            val gameName = viewModel.gameInfoLiveData.value?.data?.gameName
            GGSMD.detailsPageWriteCommentButtonClickCount(gameId.toString(), gameName)
            GameCommentActivity.start(requireContext(), gameName, gameId, gameName)
        }
        viewModel.commentLiveData.observe(viewLifecycleOwner) { model ->
            if (model.isFail || model.data == null) {
                // A failed first page switches the header to error status 2; a failed later page
                // keeps the shown rows and only shows a toast.
                if (pageNo == 1) setLoadingStatus(2) else showToast(model.message)
                adapter.setFooterLoading(false)
                return@observe
            }
            val page = model.data
            if (page !== shownPage) {
                // A page numbered 1 or lower replaces the comments: everything after the header is
                // cleared before appending.
                if (page.pageNo <= 1) items.subList(1, items.size).clear()
                items.addAll(page.result)
            }
            shownPage = page
            loadedPage = page.pageNo
            // Status 0 ends the header's loading state after any successful page.
            setLoadingStatus(0)
            adapter.notifyDataSetChanged()
            adapter.setFooterLoading(page.isLast)
        }
        viewModel.agreeComment.observe(viewLifecycleOwner) { model ->
            if (model.isFail) {
                showToast(getString(R.string.system_error))
                return@observe
            }
            // applyLike returns -1 when no comment row has the liked id, and the check also skips
            // the header at slot 0.
            val index = items.applyLike(model.data)
            if (index > 0) adapter.notifyItemChanged(index)
        }
        viewModel.deleteCommentLiveData.observe(viewLifecycleOwner) { (id, model) ->
            if (model.isFail) {
                showToast(model.message ?: getString(R.string.system_error))
                return@observe
            }
            // Removes rows by id, so every row with the deleted id goes, and an id that is not
            // shown changes nothing.
            items.removeAll { it is GameCommentResultBean && it.id == id }
            adapter.notifyDataSetChanged()
        }
        // Registered here and unregistered in onDestroyView, so the subscriber lives only as long
        // as the view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        adapter.releaseCache()
    }

    override fun lazyLoad() {
        load(1)
    }

    private fun load(page: Int) {
        pageNo = page
        // Only page 1 shows the header's loading status 1; later pages load behind the footer.
        if (page == 1) setLoadingStatus(1)
        // Sort is sent as list position plus one (hottest 1, newest 2); when no comment type has
        // been chosen, ALL's value is sent.
        viewModel.loadCommentPage(page, gameId, orderTypes.indexOf(header.selectedOrderType) + 1,
            (header.selectedCommentType ?: CommentType.ALL).value)
    }

    private fun setLoadingStatus(status: Int) {
        header.loadingStatus = status
        // The header is adapter position 0, so a status change redraws only that row.
        adapter.notifyItemChanged(0)
    }

    override fun onCommentTypeChanged(commentType: CommentType) {
        header.selectedCommentType = commentType
        load(1)
    }

    override fun onFilterClick() {
        GGSMD.detailspageCommenttabRuleClickCount(gameId, viewModel.gameInfoLiveData.value?.data?.gameName)
        AlertDialog.Builder(requireContext()).setTitle(R.string.comment_rule).setMessage(R.string.comment_rule_text)
            .setPositiveButton(R.string.understood, null).show()
    }

    override fun onSelectTypeClick(view: View) {
        val popupBinding = LayoutOrderTypeBinding.inflate(layoutInflater)
        val orderAdapter = OrderTypeAdapter(orderTypes)
        orderAdapter.setSelectListener { position ->
            orderTypes.forEachIndexed { index, type -> type.nowOrderType = index == position }
            header.selectedOrderType = orderTypes[position]
            GGSMD.detailspageCommenttabSortClickCount(gameId, viewModel.gameInfoLiveData.value?.data?.gameName, orderTypes[position].desc)
            orderPopup?.dismiss()
            load(1)
        }
        popupBinding.rvOrder.layoutManager = LayoutManagerFactory.createVerticalLinear(popupBinding.rvOrder)
        popupBinding.rvOrder.adapter = orderAdapter
        // A new focusable popup is built on each tap and kept in orderPopup, so both the select
        // handler and the EventBus event can dismiss it.
        orderPopup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        orderPopup?.showAsDropDown(view)
    }

    /** A comment's action closes the sort popup. */
    @Subscriber(tag = "close_game_select_type")
    fun closeSelectType(event: String) {
        orderPopup?.dismiss()
    }

    override fun onReload() = load(1)

    override fun onItemAgree(commentId: Int) {
        viewModel.praiseComment(commentId)
    }

    override fun onItemDelete(commentId: Int) {
        viewModel.deleteComment(commentId)
    }
}
