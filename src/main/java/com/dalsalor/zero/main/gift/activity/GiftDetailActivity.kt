/*
 * Loads a gift's detail by id and, once it arrives, the detail of the gift's game. The two answers
 * fill separate fields (gift, gameInfo, gameName) that the button handlers read later. A receive
 * request is answered through GetGiftViewModel, and the answer is written into gift before the
 * buttons are redrawn. Until the gift detail has loaded, the receive and copy buttons do nothing.
 */
package com.dalsalor.zero.main.gift.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.ClipKit
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.gift.GetGiftBean
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.gift.GiftDetailBean
import com.dalsalor.zero.main.gift.enums.GiftType
import com.dalsalor.zero.main.gift.helper.GiftHelper
import com.dalsalor.zero.main.gift.viewmodel.GetGiftViewModel
import com.dalsalor.zero.main.gift.viewmodel.GiftDetailViewModel
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGiftDetailBinding

/**
 * 礼包详情: a gift's content, use and expiry with its game; the gift is received here and its code then shown
 * and copied. A recharge gift is had by recharging in the game: its button opens the recharge-gift dialog.
 */
class GiftDetailActivity : BaseBindingActivity<ActivityGiftDetailBinding>() {

    private val detailViewModel: GiftDetailViewModel by viewModels()
    private val getGiftViewModel: GetGiftViewModel by viewModels()

    private var giftId = 0
    private var gift: GiftDetailBean.Data? = null
    private var gameName: String? = null
    /**
     * Needed only for a recharge gift's dialog.
     */
    private var gameInfo: GameInfoResult? = null

    override fun createBinding(): ActivityGiftDetailBinding = ActivityGiftDetailBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.btnReceive.setOnClickListener { receive() }
        binding.btnCopy.setOnClickListener { copyCode() }
    }

    override fun initData() {
        // A missing extra gives id 0, which is still sent in the request.
        giftId = intent.getIntExtra(GIFT_ID, 0)
        detailViewModel.giftDetailLiveData.observe(this) { onDetail(it) }
        detailViewModel.gameInfoLiveData.observe(this) {
            if (it.isSuccess) {
                gameInfo = it.data
                gameName = it.data.gameName
                binding.tvGameName.text = gameName
            }
            // The view count is logged on every game-detail answer, success or not; on failure
            // gameName keeps its earlier value.
            gift?.let { GGSMD.detailsPageGiftDetailsPageViewCount(gameName, it.gameId, it.id, it.type) }
        }
        getGiftViewModel.giftLiveData.observe(this) { onReceived(it) }
        loadingView?.showLoading()
        detailViewModel.requestGiftDetail(giftId)
    }

    override fun onRetry() {
        super.onRetry()
        detailViewModel.requestGiftDetail(giftId)
    }

    private fun onDetail(bean: GiftDetailBean) {
        val data = bean.data
        // A failed request and a missing payload both show the error view; onRetry asks for the
        // detail again.
        if (bean.isFail || data == null) {
            showToast(bean.message)
            showErrorView()
            return
        }
        hideLoadingView()
        gift = data
        binding.tvGiftName.text = data.name
        binding.tvNumber.text = ResourceUtils.getString(R.string.gift_remaining, data.number)
        binding.tvContent.text = ResourceUtils.getString(R.string.gift_content, data.content)
        binding.tvMethod.text = ResourceUtils.getString(R.string.gift_method, data.method)
        binding.tvExpiry.text = ResourceUtils.getString(R.string.gift_expiry_date, data.expiryDate)
        // Status 1 means the gift can still be received; any other value shows it as received.
        showState(data.status == 1, data.code)
        // The game request has to wait for the gift detail, because the game id comes from it.
        detailViewModel.requestGameDetail(data.gameId)
    }

    /** Before receiving the button receives; after it the code shows. */
    private fun showState(canGet: Boolean, code: String?) {
        binding.btnReceive.text = ResourceUtils.getString(if (canGet) R.string.receive else R.string.received)
        binding.btnReceive.isEnabled = canGet
        // The code block stays hidden until there is a non-empty code.
        binding.layoutCode.visibility = if (code.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvCode.text = ResourceUtils.getString(R.string.gift_code, code)
    }

    private fun receive() {
        val data = gift ?: return
        if (!NetworkUtils.checkNetwork(this)) return
        // A recharge gift is not requested here. It goes to the dialog, which needs the game
        // detail, so a tap before gameInfo loads does nothing.
        if (GiftType.fromType(data.type) == GiftType.CHARGE) {
            gameInfo?.let { GiftHelper().showRechargeGiftDialog(this, data.gameId, it) }
            return
        }
        showLoadingDialog()
        // The loading dialog is closed in onReceived, whether the request succeeds or fails.
        getGiftViewModel.requestGift(gameName, data.gameId, true, data.id)
    }

    private fun onReceived(bean: GetGiftBean) {
        hideLoadingDialog()
        val data = gift ?: return
        if (bean.isFail) {
            showToast(bean.message)
            return
        }
        // The local copy is updated to status 0 with the returned code, so the page shows the code
        // without reloading the detail.
        data.status = 0
        data.code = bean.getGiftVo.code
        showState(false, data.code)
        showToast(ResourceUtils.getString(R.string.receive_gift_success))
    }

    private fun copyCode() {
        val data = gift ?: return
        ClipKit.copyToClipboard(this, data.code)
        showToast(ResourceUtils.getString(R.string.copy_successfully))
        GGSMD.detailsPageGiftDetailsCopyButtonClickCount(gameName, data.gameId, data.id, data.type)
    }

    companion object {
        private const val GIFT_ID = "giftId"

        @JvmStatic
        fun jump(context: Context, giftId: Int) {
            val intent = Intent(context, GiftDetailActivity::class.java).putExtra(GIFT_ID, giftId)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
