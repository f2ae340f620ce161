/*
 * Loads the invest card offer through SubscribeInvestViewModel and shows its known card types as
 * the pages of an endless ViewPager. Selecting a page puts that type's tier adapter into one list
 * and, for SUPER only, its vouchers into the other. Subscribing asks the view model for an order
 * on the chosen tier. The order result stores orderId and starts a Runnable that queries the order
 * status every POLL_MILLIS on the main-thread handler. A status reply stops the polling, and a
 * paid status reloads the offer. onDestroy removes the pending poll so no query runs after the
 * screen is gone.
 */
package com.dalsalor.zero.main.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import app.card.adapter.InvestCardPagerAdapter
import app.card.adapter.MoneyCardAdapter
import app.card.adapter.SuperCardAdapter
import app.card.adapter.SuperCardVoucherAdapter
import app.card.adapter.ZeroCardAdapter
import app.layout.ext.LayoutManagerFactory
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.card.ZeroCardBean
import com.dalsalor.zero.bean.invest.MergeInvestData
import com.dalsalor.zero.bean.recharge.RechargeWrapData
import com.dalsalor.zero.bean.voucher.OrderStatusBean
import com.dalsalor.zero.dialog.ForbidGameDialog
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zero.main.user.viewmodel.SubscribeInvestViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivitySubscribeInvestBinding

/**
 * 开通信赠卡: the invest card types on offer in an endless pager, the price tiers of the one shown, and buying the
 * chosen tier. A purchase makes an order; its status is asked every few seconds until the server gives it as final.
 */
class SubscribeInvestActivity : BaseBindingActivity<ActivitySubscribeInvestBinding>() {

    private val viewModel: SubscribeInvestViewModel by viewModels()

    /**
     * The known card types in pager order; a page index taken modulo this list's size picks the
     * type.
     */
    private var types: List<InvestCardType> = emptyList()
    /**
     * The last successful offer; showType does nothing while this is null.
     */
    private var data: MergeInvestData? = null
    private var moneyAdapter: MoneyCardAdapter? = null
    private var superAdapter: SuperCardAdapter? = null
    /**
     * The ZERO tiers, whose isChecked flags hold the selection; the first tier is checked again on
     * each load.
     */
    private var zeroCards: List<ZeroCardBean> = emptyList()
    /**
     * Set when an order is made and cleared when a status arrives; the poll stops itself once this
     * is null.
     */
    private var orderId: String? = null
    /**
     * The type of the pending order, kept for the tracking call made once payment succeeds.
     */
    private var orderType = InvestCardType.NORMAL
    private val handler = Handler(Looper.getMainLooper())
    private val poll = object : Runnable {
        override fun run() {
            // Returning without reposting ends the loop after onOrderStatus has cleared the id.
            val id = orderId ?: return
            viewModel.queryOrderStatus(id, this@SubscribeInvestActivity)
            // The Runnable reposts itself, so a status query goes out every 3000 ms until the
            // callback is removed.
            handler.postDelayed(this, POLL_MILLIS)
        }
    }

    override fun createBinding(): ActivitySubscribeInvestBinding = ActivitySubscribeInvestBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.rvTiers.layoutManager = LayoutManagerFactory.createLinear(binding.rvTiers)
        binding.rvVouchers.layoutManager = LayoutManagerFactory.createVerticalLinear(binding.rvVouchers)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Example: with 4 types, page 1502 gives 1502 % 4 = 2 and shows types[2].
                showType(types[position % types.size])
            }
        })
        binding.tvForbidGames.setOnClickListener { showForbidGames() }
    }

    override fun initData() {
        viewModel.mergeInvestLiveData.observe(this) { onInvestData(it) }
        viewModel.rechargeLiveData.observe(this) { onOrder(it.first, it.second) }
        viewModel.orderStatusLiveData.observe(this) { onOrderStatus(it) }
        // The loading view stays up until onInvestData either hides it or shows the error view.
        loadingView?.showLoading()
        viewModel.loadInvestData()
    }

    override fun onRetry() {
        super.onRetry()
        // A retry from the error view reloads the whole offer.
        viewModel.loadInvestData()
    }

    override fun onDestroy() {
        // Removing the poll here stops status queries for a screen that will no longer observe
        // them.
        handler.removeCallbacks(poll)
        super.onDestroy()
    }

    private fun onInvestData(model: BaseDataModel<MergeInvestData>) {
        val merge = model.data
        // A failed response, or one without data, switches the screen to its error view.
        if (model.isFail || merge == null) {
            showToast(ResourceUtils.getString(R.string.invest_card_load_failed))
            showErrorView()
            return
        }
        hideLoadingView()
        data = merge
        binding.tvCardState.visibility = if (merge.investCard.openCard) View.VISIBLE else View.GONE
        // Type codes the app does not know are dropped before mapping, so every page has an
        // InvestCardType.
        types = merge.investCardList.filter { InvestCardType.isKnownType(it) }.map { InvestCardType.fromType(it) }
        // With no known types the pager gets no adapter, and none of the tier lists are set up.
        if (types.isEmpty()) return
        // The tier adapters are built once per load and given empty lambdas; the chosen tier is
        // read back later through findSelectedCard.
        moneyAdapter = merge.moneyCardPage?.let { page -> MoneyCardAdapter(page.result) {} }
        superAdapter = merge.superCardList?.let { list -> SuperCardAdapter(list.cardList) {} }
        // The super card label shows only when the super card offer has at least one voucher.
        superAdapter?.setShowLabel(merge.superCardList?.voucherList?.isNotEmpty() == true)
        zeroCards = merge.zeroCardList?.cardList.orEmpty()
        // The first ZERO tier is checked so that a tier is already chosen before any tap.
        zeroCards.firstOrNull()?.isChecked = true
        // The page adapter gets the types, a lambda that subscribes to a type, and a lambda that
        // moves the pager to a given position.
        binding.viewPager.adapter = InvestCardPagerAdapter(types, { subscribe(it) }, { _, position ->
            binding.viewPager.currentItem = position
        })
        // The pager has 3000 pages; starting in the middle, on the first type, lets it go round both ways.
        binding.viewPager.currentItem = 1500 - 1500 % types.size
        showType(types[0])
    }

    /** Shows the tiers (and a super card's vouchers) of the type the pager shows. */
    private fun showType(type: InvestCardType) {
        val merge = data ?: return
        Tracker.smcardPageviewCount(type)
        // SUPER and the other types reuse the adapters built on load, so their selection survives
        // page changes. ZERO gets a new adapter over zeroCards each time, and the beans' checked
        // flags carry the choice.
        binding.rvTiers.adapter = when (type) {
            InvestCardType.SUPER -> superAdapter
            InvestCardType.ZERO -> ZeroCardAdapter(zeroCards) { checked ->
                zeroCards.forEach { it.isChecked = it === checked }
                binding.rvTiers.adapter?.notifyDataSetChanged()
            }
            else -> moneyAdapter
        }
        // Only SUPER shows vouchers; every other type gets an empty voucher adapter, which clears
        // the previous type's vouchers.
        val vouchers = if (type == InvestCardType.SUPER) merge.superCardList?.voucherList.orEmpty() else emptyList()
        binding.rvVouchers.adapter = SuperCardVoucherAdapter(vouchers)
    }

    private fun shownType(): InvestCardType =
        if (types.isEmpty()) InvestCardType.NORMAL else types[binding.viewPager.currentItem % types.size]

    /** The chosen tier of the type: its card id and days, or null before the tiers are shown. */
    private fun selectedCard(type: InvestCardType): Pair<Int, Int>? = when (type) {
        // Each branch gives cardId to days for the chosen tier, or null when the adapter is
        // missing or nothing is chosen.
        InvestCardType.SUPER -> superAdapter?.findSelectedCard()?.let { it.cardId to it.days }
        InvestCardType.ZERO -> zeroCards.firstOrNull { it.isChecked }?.let { it.cardId to it.days }
        else -> moneyAdapter?.findSelectedCard()?.let { it.cardId to it.days }
    }

    private fun subscribe(type: InvestCardType) {
        // Without a chosen tier the tap is ignored.
        val (cardId, days) = selectedCard(type) ?: return
        Tracker.smcardOpeningButtonClickCount(type, days)
        showLoadingDialog()
        // The loading dialog opened above stays up until onOrder or showErrorMsg hides it.
        viewModel.loadSubjectRelation(type, cardId, PAY_TYPE, packageName, this)
    }

    override fun showErrorMsg(errorMsg: String?) {
        // Errors from the purchase request also hide the loading dialog that subscribe opened.
        hideLoadingDialog()
        super.showErrorMsg(errorMsg)
    }

    private fun onOrder(order: RechargeWrapData, type: InvestCardType) {
        hideLoadingDialog()
        // The days come from the tier chosen at this moment, or 0 if none is chosen.
        Tracker.smcardPaymentButtonClickCount(type, selectedCard(type)?.second ?: 0)
        orderId = order.rechargeData.orderId
        orderType = type
        binding.tvOrderState.text = ResourceUtils.getString(R.string.invest_card_pay_pending)
        // Removing the poll first keeps a single loop running when a new order arrives during
        // polling; run() then sends the first query at once.
        handler.removeCallbacks(poll)
        poll.run()
    }

    /** A final status: paid opens the card (the page is read again), anything else failed. */
    private fun onOrderStatus(bean: OrderStatusBean?) {
        // Any status delivered here ends the polling, and a null bean is treated as not paid.
        handler.removeCallbacks(poll)
        orderId = null
        if (bean?.status == ORDER_PAID) {
            binding.tvOrderState.text = ResourceUtils.getString(R.string.invest_card_pay_success)
            Tracker.smcardDonePageviewCount(orderType)
            // Reloading rebuilds the types and adapters, so the tier selections reset.
            viewModel.loadInvestData()
        } else {
            binding.tvOrderState.text = ResourceUtils.getString(R.string.invest_card_pay_failed)
        }
    }

    private fun showForbidGames() {
        // Uses the type on screen and its chosen tier; without a tier, nothing is requested.
        val type = shownType()
        val cardId = selectedCard(type)?.first ?: return
        Tracker.smcardBanlistButtonClickCount(type)
        // Each tap observes a new LiveData from loadGameLimit, with this activity as its owner.
        viewModel.loadGameLimit(type.type, cardId).observe(this) {
            if (it.isFail) {
                showToast(it.message)
                return@observe
            }
            // The game names are joined with 、 and shown in the dialog together with their count.
            ForbidGameDialog(this, it.data.joinToString("、"), type.type, it.data.size).show()
        }
    }

    companion object {
        /**
         * PAY_TYPE is sent with each order request, and ORDER_PAID is the status value treated as
         * paid.
         */
        private const val PAY_TYPE = 1
        private const val ORDER_PAID = 1
        private const val POLL_MILLIS = 3000L

        @JvmStatic
        fun jump(activity: Activity) {
            activity.startActivity(Intent(activity, SubscribeInvestActivity::class.java))
        }
    }
}
