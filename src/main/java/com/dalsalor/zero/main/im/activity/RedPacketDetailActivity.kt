/*
 * Shows one red packet's detail row at the top of a list, followed by pages of receiver records.
 * initData fetches the detail and inserts it at index 0. The adapter's footer triggers
 * loadRecords, which appends each page of records after whatever items already holds and advances
 * page only when more remain. items therefore mixes the detail object with record objects, and
 * RedPacketAdapter decides how each one is drawn. Every request is collected in requests and
 * disposed on destroy.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.RedPacketAdapter
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zerohly.databinding.ActivityRedPacketDetailBinding
import io.reactivex.disposables.CompositeDisposable

/** A red packet: whose it is, then who received how many coins, a page at a time. */
class RedPacketDetailActivity : BaseBindingActivity<ActivityRedPacketDetailBinding>() {

    private val teamId by lazy { intent.getStringExtra(EXTRA_TEAM_ID) ?: "" }
    private val redPacketId by lazy { intent.getStringExtra(EXTRA_RED_PACKET_ID) ?: "" }
    private val items = ArrayList<Any>()
    private val adapter = RedPacketAdapter(items)
    private val requests = CompositeDisposable()
    private var page = 1

    override fun createBinding() = ActivityRedPacketDetailBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        // The record screen is opened with no arguments from this packet.
        binding.tvRecord.setOnClickListener { RedPacketRecordActivity.start(this) }
        binding.rvRecords.layoutManager = LinearLayoutManager(this)
        binding.rvRecords.adapter = adapter
        adapter.setFooterCallback { loadRecords() }
    }

    override fun initData() {
        val params = hashMapOf<String, Any>("id" to redPacketId, "tid" to teamId)
        requests.add(BTApp.getInstances().httpServer.getRedPacketDetails(BasePresenter.setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ result ->
                val bean = result?.data
                // A null result, a failed result or null data shows the error view.
                if (result == null || result.isFail || bean == null) {
                    showErrorView()
                    showToast(result?.message)
                    return@subscribe
                }
                // the list's load-more footer, shown below the head, asks for the first page of receivers
                items.add(0, bean)
                adapter.notifyItemInserted(0)
            }, {
                showErrorView()
                showToast(it.message)
            }))
    }

    private fun loadRecords() {
        val params = hashMapOf<String, Any>("id" to redPacketId, "tid" to teamId, "pageNo" to page, "pageSize" to PAGE_SIZE)
        requests.add(BTApp.getInstances().httpServer.getRedPacketRecordPage(BasePresenter.setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ result ->
                val data = result?.data
                // page is left unchanged, so the next footer call asks for the same page.
                if (result == null || result.isFail || data == null) {
                    adapter.setFooterEmpty(false)
                    showToast(result?.message)
                    return@subscribe
                }
                // With the detail row and 20 records held, items.size is 21, and a page of 20
                // inserts rows 21 to 40.
                val start = items.size
                items.addAll(data.result)
                adapter.notifyItemRangeInserted(start, items.size - start)
                // On the last page, page stays as it is and the footer gets
                // setFooterLoading(true). Otherwise page advances before the footer is toggled.
                if (data.isLast) adapter.setFooterLoading(true) else {
                    page++
                    adapter.toggleFooterLoading()
                }
            }, {
                adapter.setFooterEmpty(false)
                showToast(it.message)
            }))
    }

    override fun onRetry() {
        super.onRetry()
        hideLoadingView()
        // Retrying repeats only the detail request; page and any records already loaded are kept.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        requests.dispose()
    }

    companion object {
        private const val EXTRA_TEAM_ID = "team_id"
        private const val EXTRA_RED_PACKET_ID = "red_packet_id"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun start(context: Context, teamId: String, redPacketId: String) {
            context.startActivity(
                Intent(context, RedPacketDetailActivity::class.java)
                    .putExtra(EXTRA_TEAM_ID, teamId).putExtra(EXTRA_RED_PACKET_ID, redPacketId)
            )
        }
    }
}
