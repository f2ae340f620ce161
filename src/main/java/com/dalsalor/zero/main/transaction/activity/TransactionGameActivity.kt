/*
 * Shows the games whose sub-accounts the user can sell, fetched from getSaleableGames in one
 * request with no paging. load runs from initData and again on every retry, and each answer
 * replaces the whole list. The adapter reads the same games list that load fills. An empty answer
 * shows the empty view rather than a blank list.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.transaction.TransactionGameBean
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.transaction.adapter.TransactionGameAdapter
import com.dalsalor.zero.main.transaction.helper.loadPage
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityTradeListBinding

/**
 * 出售小号-选择游戏: the games the user has sub-accounts of that can be sold; a game goes on to choose the sub-account.
 */
class TransactionGameActivity : BaseBindingActivity<ActivityTradeListBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TransactionGameActivity::class.java))
        }
    }

    private val games = ArrayList<TransactionGameBean>()
    /**
     * The adapter holds the games list object itself, so load must refill that list in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private val adapter = TransactionGameAdapter(games)

    override fun createBinding() = ActivityTradeListBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setTitle(ResourceUtils.getString(R.string.transaction_choose_game))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() = load()

    override fun onRetry() {
        super.onRetry()
        load()
    }

    private fun load() {
        // Page 1 is passed so that loadPage treats any failure as a first page: it toasts the
        // message and shows the error view, from which onRetry calls load again.
        BTApp.getInstances().httpServer.getSaleableGames(HashMap(BasePresenter.setGetParams(HashMap())))
            .loadPage(1, ::showToast, ::showErrorView) { model ->
            games.clear()
            games.addAll(model.data)
            adapter.notifyDataSetChanged()
            // The emptiness check runs after the list is filled, so an answer with no games shows
            // the empty view instead of only hiding the loading view.
            if (games.isEmpty()) showEmptyView("暂无可出售小号的游戏", ResourceUtils.getDrawable(R.drawable.bg_empty)) else hideLoadingView()
        }
    }
}
