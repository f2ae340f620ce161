/*
 * Lists the games with sub-accounts that can be recycled, loaded in one request from initData and
 * again on retry. Each load refills the games list that the adapter shares, then shows either the
 * empty view or the list. The adapter's item callback makes the GGSMD call with the game's name
 * and id.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.recycle.RecycleGameBean
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.transaction.adapter.RecycleGameAdapter
import com.dalsalor.zero.main.transaction.helper.loadPage
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityTradeListBinding

/**
 * 小号回收: the games with sub-accounts the platform can take back, and how many each has.
 */
class RecycleGameActivity : BaseBindingActivity<ActivityTradeListBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecycleGameActivity::class.java))
        }
    }

    private val games = ArrayList<RecycleGameBean>()
    /**
     * The adapter holds this same list object, so load must change games in place and then notify.
     */
    private val adapter = RecycleGameAdapter(games) { GGSMD.trumpetRecyclingGameCount(it.gameName, it.gameId) }

    override fun createBinding() = ActivityTradeListBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setTitle(ResourceUtils.getString(R.string.recycle_title))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        GGSMD.trumpetRecyclingCount()
        load()
    }

    override fun onRetry() {
        super.onRetry()
        load()
    }

    private fun load() {
        // Copies the map that setGetParams builds from no extra keys into the key type the request
        // takes.
        val params = HashMap<String?, Any>(BasePresenter.setGetParams(HashMap()))
        // Always passes page 1, since the whole list comes back in a single response.
        BTApp.getInstances().httpServer.getRecoveryGames(params).loadPage(1, ::showToast, ::showErrorView) { model ->
            games.clear()
            games.addAll(model.data)
            adapter.notifyDataSetChanged()
            if (games.isEmpty()) showEmptyView(ResourceUtils.getString(R.string.recycle_empty), null) else hideLoadingView()
        }
    }
}
