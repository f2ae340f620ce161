/*
 * Shows the user's played games as a paged list. The view model publishes each page state on a
 * LiveData, and the observer puts the list into the adapter and sets the footer. refreshPage
 * starts the first load, and the adapter's footer callback asks for each page after it.
 */
package com.dalsalor.zero.main.user.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.card.adapter.MyGameAdapter
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.user.viewmodel.MyGameViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityTradeListBinding

/** 我玩过的游戏: the games the user played with their roles, ten a page. */
class MyGameActivity : BaseBindingActivity<ActivityTradeListBinding>() {

    companion object {
        @JvmStatic
        fun jump(context: Context) {
            context.startActivity(Intent(context, MyGameActivity::class.java))
        }
    }

    private val viewModel: MyGameViewModel by viewModels()
    private val adapter = MyGameAdapter(emptyList())

    override fun createBinding() = ActivityTradeListBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setTitle(getString(R.string.my_game_title))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The adapter calls this from its footer to fetch the next page, with the activity passed
        // as the owner.
        adapter.setFooterCallback { viewModel.loadNextPage(this) }
    }

    override fun initData() {
        viewModel.getGameListLiveData().observe(this) {
            // Every emission replaces the adapter's data with result and redraws the whole list,
            // rather than appending rows.
            adapter.data = it.result
            adapter.notifyDataSetChanged()
            // On the last page the footer is set with setFooterLoading(true); on any other page
            // its loading state is toggled.
            if (it.isLast) adapter.setFooterLoading(true) else adapter.toggleFooterLoading()
            // The empty view with its text appears only when the first page itself comes back
            // empty.
            if (it.isFirstPageEmpty) showEmptyView(getString(R.string.my_game_empty), null)
        }
        viewModel.refreshPage(this)
    }
}
