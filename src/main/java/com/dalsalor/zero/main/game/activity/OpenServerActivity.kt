/*
 * Shows a game's open-server schedule. start checks the network and opens the screen with a game
 * id, and onCreate reads that id, observes the view model's data and asks it to fetch the list.
 * Each emitted bean is bound to the layout and shown in a two-column grid, and an error shows the
 * empty view.
 */
package com.dalsalor.zero.main.game.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.details.OpenServerBean
import com.dalsalor.zero.main.game.adapter.OpenDayAdapter
import com.dalsalor.zero.main.game.viewmodel.OpenServerViewModel
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.utils.ToastUtils
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.databinding.OpenServerBinding
import com.dalsalor.zerohly.R

/**
 * @Description: 开服表界面
 */
class OpenServerActivity : BaseBindingActivity<OpenServerBinding>() {

    val viewModel: OpenServerViewModel by viewModels()

    override fun createBinding(): OpenServerBinding {
        return OpenServerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra and a zero id both read as 0, and the screen closes before any observer
        // or request is set up.
        val gameId = intent.getIntExtra(GAME_ID, 0)
        if (gameId == 0) {
            finish()
            return
        }

        // The observer is registered before the fetch starts and is tied to this activity's
        // lifecycle.
        viewModel.data.observe(this) {
            renderData(it)
        }

        viewModel.fetchOpenServerList(this, gameId)
    }

    override fun initViewProperty() {
        // No specific view properties to initialize here
    }

    override fun initData() {
    }

    fun renderData(bean: OpenServerBean?) {
        // A null bean or a null list renders nothing and leaves the layout as it was.
        if (bean?.dataList == null) return

        binding.bean = bean

        // 如果noOpenRemark为空，并且没有对象，展示暂无数据页面
        if (bean.noOpenRemark == "" && bean.dataList?.size == 0) {
            // If a remark is present, an empty list still leaves the empty view as it was.
            binding.emptyView.visibility = View.VISIBLE
        }

        // A new adapter and a new two-column grid are built on every render, replacing any earlier
        // ones.
        val openDayAdapter = OpenDayAdapter(bean.dataList)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = openDayAdapter
    }

    override fun showErrorMsg(errorMsg: String?) {
        super.showErrorMsg(errorMsg)
        // After the base class handles the message, the empty view is shown.
        binding.emptyView.visibility = View.VISIBLE
    }

    companion object {

        const val GAME_ID = "gameId"
        fun start(act: Activity, gameId: Int){
            // Without a network only a toast is shown and the screen is not opened.
            if (!NetworkUtils.isNetworkAvailable(act)) {
                ToastUtils.showToast(act, ResourceUtils.getString(R.string.please_check_network_status))
                return
            }

            val intent = Intent(act, OpenServerActivity::class.java)
            intent.putExtra(GAME_ID, gameId)
            act.startActivity(intent)
        }

    }
}
