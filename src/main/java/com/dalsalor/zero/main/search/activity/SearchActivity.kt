/*
 * Runs the search screen. The hot list is loaded once in initData, and each text change calls
 * search. search cancels any request still running, then either returns to the hot list for a
 * blank keyword or requests the first 20 matches. showResults switches between the hot layout, the
 * results list and the empty message. keyword holds the last typed word so that report can send it
 * with a tapped game id. Both disposables and searching are released in onDestroy.
 */
package com.dalsalor.zero.main.search.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.search.SearchBean
import com.dalsalor.zerohly.databinding.ActivitySearchBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.dalsalor.zero.utils.RxSchedulers
import search.adapter.HotGameAdapter
import search.adapter.SearchResultAdapter

/**
 * 搜索: the hot-search games until a keyword is typed, then the games found (or a no-result message). A tap on
 * a game opens it and reports the click.
 */
class SearchActivity : BaseBindingActivity<ActivitySearchBinding>() {

    companion object {
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, SearchActivity::class.java))
        }
    }

    private val hotGames = ArrayList<SearchBean>()
    private val results = ArrayList<SearchBean>()
    private val disposables = CompositeDisposable()
    private var keyword = ""
    /**
     * Holds only the latest search request; it is kept out of disposables so it can be cancelled
     * on its own.
     */
    private var searching: Disposable? = null

    override fun createBinding(): ActivitySearchBinding = ActivitySearchBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        GGSMD.searchPageViewCount()
        binding.rvHot.layoutManager = LinearLayoutManager(this)
        binding.rvHot.adapter = HotGameAdapter(hotGames)
        binding.rvResult.layoutManager = LinearLayoutManager(this)
        binding.rvResult.adapter = SearchResultAdapter(results)
        binding.tvCancel.setOnClickListener {
            GGSMD.searchCancelButtonClickCount()
            finish()
        }
        // Fires on every edit, so typing abc starts and cancels searches for a and ab before abc;
        // surrounding spaces are trimmed first.
        binding.etSearch.doAfterTextChanged { search(it.toString().trim()) }
    }

    override fun initData() {
        val params = HashMap<String, Any?>()
        params["pageNo"] = 1
        params["pageSize"] = 10
        disposables.add(BTApp.getInstances().httpServer.getHotSearchGames(BasePresenter.setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // A failed response or an error leaves the hot list empty and shows no message.
                if (it?.isSuccess == true) {
                    hotGames.addAll(it.dataPage.result)
                    binding.rvHot.adapter?.notifyDataSetChanged()
                }
            }, {}))
    }

    private fun search(word: String) {
        // Set before the empty check, so report sends an empty keyword once the box has been
        // cleared.
        keyword = word
        // A newer keyword replaces a search still on its way.
        searching?.dispose()
        if (word.isEmpty()) {
            // The old results stay in the list but are hidden.
            showResults(false)
            return
        }
        val params = HashMap<String, Any>()
        params["keyword"] = word
        params["pageNo"] = 1
        params["pageSize"] = 20
        searching = BTApp.getInstances().httpServer.searchGames(BasePresenter.setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                if (!it.isSuccess) {
                    showToast(it.message)
                    return@subscribe
                }
                // Results are replaced rather than appended, since only page 1 is ever requested.
                results.clear()
                results.addAll(it.data.result)
                binding.rvResult.adapter?.notifyDataSetChanged()
                // The GGSMD call receives whether the list came back empty, along with the
                // searched word.
                GGSMD.searchResultListCount(results.isEmpty(), word)
                showResults(true)
            }, { showToast(it.toString()) })
    }

    private fun showResults(show: Boolean) {
        binding.layoutHot.visibility = if (show) View.GONE else View.VISIBLE
        // In the hot view both are hidden; when show is true, exactly one of the results list and
        // the empty message is visible.
        binding.rvResult.visibility = if (show && results.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvEmpty.visibility = if (show && results.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Reports a tap on a search result, with the keyword it was found by. */
    fun report(gameId: Int) {
        val params = HashMap<String, Any>()
        params["gameId"] = gameId
        params["keyword"] = keyword
        disposables.add(BTApp.getInstances().httpServer.reportSearchClick(BasePresenter.setPostParams(params))
            .subscribe({}, {}))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        // searching is disposed separately because it is never added to disposables.
        searching?.dispose()
    }
}
