/*
 * Requests a game's gift list and game detail, using the id from the intent. The gift answer is
 * flattened into one list of GiftType headers, each followed by its gifts, plus a parallel tab
 * list with one entry per type. Both adapters read these two lists by reference, so the lists are
 * refilled in place and the adapters then notified. A normal gift is requested straight through
 * GetGiftViewModel; a recharge gift goes through GiftReceiveHelper, which works from the two extra
 * LiveData it observes. A successful direct receive reloads the list.
 */
package com.dalsalor.zero.main.gift.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.ext.LayoutManagerFactory
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.gift.GetGiftBean
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.bean.gift.GiftTypeSelectBean
import com.dalsalor.zero.main.gift.adapter.GiftAdapter
import com.dalsalor.zero.main.gift.adapter.GiftTypeAdapter
import com.dalsalor.zero.main.gift.enums.GiftType
import com.dalsalor.zero.main.gift.helper.GiftReceiveHelper
import com.dalsalor.zero.main.gift.viewmodel.GetGiftViewModel
import com.dalsalor.zero.main.gift.viewmodel.GiftListViewModel
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGiftListBinding

/**
 * 游戏礼包: a game's gifts under their GiftType headers (by weight), with a type tab row that scrolls to a type.
 * A gift is received from its row, a recharge gift for the game sub-accounts that reached its recharge; a tap on the
 * row opens its detail.
 */
class GiftListActivity : BaseBindingActivity<ActivityGiftListBinding>(), GiftAdapter.OnGiftClickListener {

    private val giftListViewModel: GiftListViewModel by viewModels()
    private val getGiftViewModel: GetGiftViewModel by viewModels()
    /**
     * Created in initData because it needs getGiftViewModel and a callback that reloads the list.
     */
    private lateinit var receiveHelper: GiftReceiveHelper

    private var gameId = 0
    private var gameName: String? = null
    /**
     * Mixed rows: GiftType entries are headers and GiftBean entries are gifts; selectType finds a
     * header by its index here.
     */
    private val items = ArrayList<Any>()
    private val types = ArrayList<GiftTypeSelectBean>()
    /**
     * Built at construction over items, so every change to items must be followed by a notify
     * call.
     */
    private val giftAdapter = GiftAdapter(items)
    private val typeAdapter = GiftTypeAdapter(types)

    override fun createBinding(): ActivityGiftListBinding = ActivityGiftListBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        typeAdapter.setItemClickListener { selectType(it) }
        binding.rvType.layoutManager = LayoutManagerFactory.createLinear(binding.rvType)
        binding.rvType.adapter = typeAdapter
        giftAdapter.setListener(this)
        binding.rvGift.layoutManager = LayoutManagerFactory.createVerticalLinear(binding.rvGift)
        binding.rvGift.adapter = giftAdapter
    }

    override fun initData() {
        gameId = intent.getIntExtra(GAME_ID, 0)
        giftListViewModel.giftListLiveData.observe(this) { onGiftList(it) }
        giftListViewModel.gameInfoLiveData.observe(this) {
            if (it.isSuccess) {
                gameName = it.data.gameName
                binding.tvTitle.text = gameName
                GGSMD.detailsPageGiftPageViewCount(gameName, gameId)
            }
        }
        getGiftViewModel.giftLiveData.observe(this) { onReceived(it) }
        receiveHelper = GiftReceiveHelper(this, getGiftViewModel) { giftListViewModel.requestGiftList(gameId) }
        getGiftViewModel.subAccountsLiveData.observe(this, receiveHelper.observeReceiveAccounts())
        getGiftViewModel.receiveResultLiveData.observe(this, receiveHelper.observeReceiveResult())
        giftListViewModel.requestVoiceVerifyCode(gameId)
        loadingView?.showLoading()
        giftListViewModel.requestGiftList(gameId)
    }

    override fun onRetry() {
        super.onRetry()
        giftListViewModel.requestGiftList(gameId)
    }

    private fun onGiftList(model: BaseDataModel<List<GiftBean>>) {
        if (model.isFail) {
            showToast(model.message)
            // The error view shows only while nothing is listed; a failed refresh keeps the shown
            // rows and just shows a toast.
            if (items.isEmpty()) showErrorView()
            return
        }
        val gifts = model.data ?: emptyList()
        if (gifts.isEmpty()) {
            showEmptyView(ResourceUtils.getString(R.string.gift_empty), ResourceUtils.getDrawable(R.drawable.bg_empty))
            return
        }
        hideLoadingView()
        items.clear()
        types.clear()
        // Gifts are grouped by type and the groups are ordered by ascending weight. For example,
        // type A (weight 2) with gift a1 and type B (weight 1) with b1 and b2 give items [B, b1,
        // b2, A, a1] and tabs [B, A].
        gifts.groupBy { GiftType.fromType(it.type) }.toSortedMap(compareBy { it.weight }).forEach { (type, list) ->
            types.add(GiftTypeSelectBean(type.type, type.title, types.isEmpty()))
            items.add(type)
            items.addAll(list)
        }
        typeAdapter.notifyDataSetChanged()
        giftAdapter.notifyDataSetChanged()
    }

    /** Marks the type tab and scrolls its header to the top of the list. */
    private fun selectType(position: Int) {
        types.forEachIndexed { index, bean -> bean.isSelected = index == position }
        typeAdapter.notifyDataSetChanged()
        val type = GiftType.fromType(types[position].type)
        (binding.rvGift.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(items.indexOf(type), 0)
        GGSMD.giftTypeClick(gameName, gameId, type.title)
    }

    override fun receiveGift(giftBean: GiftBean) {
        if (!NetworkUtils.checkNetwork(this)) return
        val type = GiftType.fromType(giftBean.type)
        // A recharge gift goes through the helper instead of a direct request.
        if (type == GiftType.CHARGE) {
            receiveHelper.receiveGift(gameId, giftBean.id, type)
            return
        }
        showLoadingDialog()
        // The loading dialog is closed in onReceived, on success or failure.
        getGiftViewModel.requestGift(gameName, gameId, false, giftBean.id)
    }

    override fun showGiftDetail(giftBean: GiftBean) {
        GiftDetailActivity.jump(this, giftBean.id)
    }

    private fun onReceived(bean: GetGiftBean) {
        hideLoadingDialog()
        if (bean.isFail) {
            showToast(bean.message)
            return
        }
        showToast(ResourceUtils.getString(R.string.gift_code, bean.getGiftVo.code))
        // A reload refreshes the receive buttons and remaining counts from the server.
        giftListViewModel.requestGiftList(gameId)
    }

    companion object {
        private const val GAME_ID = "gameId"

        @JvmStatic
        fun jump(context: Context, gameId: Int) {
            val intent = Intent(context, GiftListActivity::class.java).putExtra(GAME_ID, gameId)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
