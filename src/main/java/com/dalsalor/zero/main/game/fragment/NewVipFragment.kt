/*
 * Observes the host activity's game-detail LiveData and fills a vertical list with its VIP entries
 * through VipListAdapter. The layout manager is set in initView, so the list is ready when data
 * arrives. A failed load or an empty VIP list shows the empty view instead.
 */
package com.dalsalor.zero.main.game.fragment

import androidx.fragment.app.activityViewModels
import app.layout.ext.LayoutManagerFactory
import com.dalsalor.zero.base.BaseBindingFragment
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.main.game.adapter.VipListAdapter
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentNewVipBinding

/** 游戏详情-VIP: the game's VIP privilege table, from the detail its host's GameInfoViewModel loads. */
class NewVipFragment : BaseBindingFragment<FragmentNewVipBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = NewVipFragment()
    }

    private val gameInfoViewModel: GameInfoViewModel by activityViewModels()

    override val layoutRes: Int
        get() = R.layout.fragment_new_vip

    override fun initView() {
        mBinding.rvVip.layoutManager = LayoutManagerFactory.createVerticalLinear(mBinding.rvVip)
    }

    override fun initData() = gameInfoViewModel.gameInfoLiveData.observe(viewLifecycleOwner) {
        // A payload that is not a GameInfoResult, or a null list, becomes an empty list, so a
        // single check covers both cases.
        val vipList = (it.data as? GameInfoResult)?.vipList.orEmpty()
        if (it.isFail || vipList.isEmpty()) {
            showEmptyView(getString(R.string.game_vip_empty), null)
            return@observe
        }
        mBinding.rvVip.adapter = VipListAdapter(vipList)
        hideLoadingView()
    }
}
