/*
 * Pages through a team's notices from the server, PAGE_SIZE at a time, and appends each page to
 * notices, the list the adapter shows. loadPage runs first from initData, then each time the
 * adapter's footer calls back, and again on retry. page moves on only after a page that is not the
 * last has arrived, so a failed load asks for the same page again. request holds the single call
 * in flight; it is disposed before each new call and in onDestroy.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.NoticeAdapter
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.im.NoticeBean
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGroupChatNoticeBinding
import io.reactivex.disposables.Disposable

/** The notices posted in a group chat, newest first, a page at a time. */
class GroupChatNoticeActivity : BaseBindingActivity<ActivityGroupChatNoticeBinding>() {

    private val teamId by lazy { intent.getStringExtra(EXTRA_TEAM_ID) ?: "" }
    private val notices = ArrayList<NoticeBean>()
    /**
     * The adapter keeps a reference to notices, so appending to that list and notifying is how new
     * rows appear.
     */
    private val adapter = NoticeAdapter(notices)
    /**
     * Page numbers sent to the server start at 1.
     */
    private var page = 1
    private var request: Disposable? = null

    override fun createBinding() = ActivityGroupChatNoticeBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        binding.rvNotices.layoutManager = LinearLayoutManager(this)
        binding.rvNotices.adapter = adapter
        adapter.setFooterCallback { loadPage() }
    }

    override fun initData() {
        loadPage()
    }

    private fun loadPage() {
        val params = hashMapOf<String, Any>("tid" to teamId, "pageNo" to page, "pageSize" to PAGE_SIZE)
        // Cancelling the earlier call before starting another keeps a double footer callback from
        // appending the same page twice, because both calls would ask for the same page number.
        RxResultTransformers.disposeQuietly(request)
        request = BTApp.getInstances().httpServer.getRoomNoticeList(BasePresenter.setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isFail) {
                    showFailure(result.message)
                    return@subscribe
                }
                // With 20 notices held and 20 more arriving, rows 20 to 39 are inserted.
                val start = notices.size
                notices.addAll(result.data.result)
                adapter.notifyItemRangeInserted(start, notices.size - start)
                // On the last page, page stays as it is and the footer gets
                // setFooterLoading(true). Otherwise page advances before the footer is toggled.
                if (result.data.isLast) adapter.setFooterLoading(true) else {
                    page++
                    adapter.toggleFooterLoading()
                }
                // Reached only after a successful first page with no notices in it.
                if (notices.isEmpty()) showEmptyView(getString(R.string.no_notice), null)
            }, { showFailure(it.message) })
    }

    private fun showFailure(message: String?) {
        // The full-screen error view is used only when nothing has been shown yet. Otherwise the
        // loaded list stays and only a toast appears.
        adapter.setFooterEmpty(false)
        if (notices.isEmpty()) showErrorView()
        showToast(message)
    }

    override fun onRetry() {
        super.onRetry()
        // Retries the same page number, since failures leave page unchanged.
        loadPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxResultTransformers.disposeQuietly(request)
    }

    companion object {
        private const val EXTRA_TEAM_ID = "team_id"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun start(context: Context, teamId: String) {
            context.startActivity(Intent(context, GroupChatNoticeActivity::class.java).putExtra(EXTRA_TEAM_ID, teamId))
        }
    }
}
