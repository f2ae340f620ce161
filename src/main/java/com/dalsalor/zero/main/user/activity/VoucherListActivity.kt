/*
 * Shows a game's vouchers in a list and lets the user claim them for a sub-account. initData reads
 * the game id and name from the launching intent, builds the adapter over the shared vouchers
 * list, creates the receive helper and registers the observers. Every reload goes through
 * loadVoucherList(gameId): onResume, retry, a login event and a finished claim all trigger it.
 * Each successful list load then requests the invest card, which is handed to the adapter.
 */
package com.dalsalor.zero.main.user.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.userinfo.DemandSwitchBean
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.main.user.viewmodel.InvestCardViewModel
import com.dalsalor.zero.main.user.viewmodel.VoucherListViewModel
import com.dalsalor.zero.main.voucher.helper.VoucherReceiveHelper
import com.dalsalor.zero.main.voucher.viewmodel.VoucherReceiveViewModel
import com.dalsalor.zero.manager.DemandManager
import com.dalsalor.zero.utils.NetworkUtils
import app.layout.ext.createLayoutManager
import app.card.adapter.VoucherListAdapter
import com.dalsalor.zerohly.databinding.ActivityVoucherListBinding
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class VoucherListActivity : BaseBindingActivity<ActivityVoucherListBinding>() {

    private val cardViewModel : InvestCardViewModel by viewModels()

    private val voucherListViewModel : VoucherListViewModel by viewModels()

    private val receiveViewModel : VoucherReceiveViewModel by viewModels()

    private lateinit var voucherReceiveHelper: VoucherReceiveHelper
    private var gameId = 0
    private var gameName: String? = null
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place, then
     * notifyDataSetChanged is called, so the adapter always reads this same instance.
     */
    private val vouchers = arrayListOf<VoucherBase>()
    private lateinit var voucherListAdapter: VoucherListAdapter
    override fun createBinding(): ActivityVoucherListBinding {
        return ActivityVoucherListBinding.inflate(layoutInflater)
    }

    override fun initViewProperty() {

    }

    /**
     * Runs on the main thread when an event with this tag is posted, and reloads the list for the
     * current game.
     */
    @Subscriber(tag = "login_result_data", mode = ThreadMode.MAIN)
    private fun loginSuccess(data: UserData) {
        voucherListViewModel.loadVoucherList(gameId)
    }

    private fun receiveVoucher(subAccountId: Int) {
        // Without network the claim is dropped silently, with no dialog or message shown.
        if (!NetworkUtils.isNetworkAvailable(this)){
            return
        }
        showLoadingDialog()
        voucherReceiveHelper.startReceive(gameId, subAccountId)
    }

    override fun initData() {
        intent.run {
            // Keys must match the ones written by jump; a missing id reads as 0.
            gameId = getIntExtra("gameID", 0)
            gameName = getStringExtra("gameName")
        }
        // With id 0 no adapter, helper or observers are set up.
        if (gameId == 0) {
            return
        }
        setupAdapter()


        // The callback reloads the list after a claim. The helper must exist before
        // observeReceiveResult runs, because that method reads its observers from this lateinit
        // field.
        voucherReceiveHelper = VoucherReceiveHelper(this, receiveViewModel) {
            voucherListViewModel.loadVoucherList(gameId)
        }

        observeVoucherList()
        observeInvestCard()
        observeReceiveResult()
        observeDemandSwitch()
    }

    override fun onResume() {
        super.onResume()
        voucherListViewModel.loadVoucherList(gameId)
    }

    override fun onRetry() {
        super.onRetry()
        voucherListViewModel.loadVoucherList(gameId)
    }

    private fun setupAdapter() {
        voucherListAdapter = VoucherListAdapter(::receiveVoucher,vouchers,gameId,gameName)
        binding.recyclerView.run {
            layoutManager = createLayoutManager()
            adapter = voucherListAdapter
        }
    }

    private fun observeDemandSwitch() {
        DemandManager.getInstance().getDemandSwitch().observe(this) {
            updateTipsVisibility(it)
        }
    }

    private fun updateTipsVisibility(bean: DemandSwitchBean?) {
        // A null bean or a null status counts as disabled, so the tips row is hidden.
        val isEnabled = bean?.voucherGiftStatus == true
        binding.llTips.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun observeInvestCard() {
        cardViewModel.investCardLiveData.observe(this) { model ->
            onInvestCardLoaded(model)
        }
    }

    private fun onInvestCardLoaded(baseModel: BaseDataModel<*>) {
        // A failed card load is ignored, so the adapter keeps whatever card it already had.
        if (baseModel.isFail) return
        voucherListAdapter.setInvestCard(baseModel.data as InvestCard)
    }

    private fun observeVoucherList() {
        voucherListViewModel.getVoucherListLiveData().observe(this) { model ->
            onVoucherListLoaded(model)
        }
    }

    private fun onVoucherListLoaded(model: BaseDataModel<*>) {

        // The error view is shown only when no vouchers are displayed yet, so a failed refresh
        // keeps the old list on screen with just a toast.
        if (model.isFail) {
            showToast(model.message)
            if (vouchers.isEmpty()) showErrorView()
            return
        }

        hideLoadingView()
        // The card is requested after every successful load, even when the list is empty.
        cardViewModel.loadInvestCard(gameId)

        val list = model.data as List<*>
        // For example, an empty result after three shown vouchers clears all three and shows the
        // empty view.
        if (list.isEmpty()) {
            vouchers.clear()
            voucherListAdapter.notifyDataSetChanged()
            binding.emptyView.visibility = View.VISIBLE
            return
        } else {
            binding.emptyView.visibility = View.GONE
            vouchers.clear()
            vouchers.addAll(model.data as List<VoucherBase>)
            voucherListAdapter.notifyDataSetChanged()
        }


    }

    private fun observeReceiveResult() {
        // The helper supplies both observers, one for the sub-account list and one for the receive
        // result.
        receiveViewModel.subAccountsLiveData.observe(this, voucherReceiveHelper.observeReceiveAccounts())
        receiveViewModel.receiveResult.observe(this, voucherReceiveHelper.getVoucherReceiveObserver())
    }

    companion object {
        /**
         * 打开 代金券列表页面
         * @param activity 上下文
         * @param gameId 游戏 ID
         * @param gameName 游戏名
         */
        @JvmStatic
        fun jump(activity: Activity, gameId: Int, gameName: String?) {
            // Id 0 is rejected here, just as initData does.
            if (gameId == 0) return
            val intent = Intent(activity, VoucherListActivity::class.java)
            intent.putExtra("gameID", gameId)
            intent.putExtra("gameName", gameName)
            activity.startActivity(intent)
        }
    }
}
