/*
 * Two tabs share one RecyclerView: showTab swaps in the market adapter or the collected adapter
 * and reloads that tab from page 1. Each list remembers the page number the server last returned,
 * and its footer asks for the following page. Choosing a sort in the popup stores its index in
 * sortType, which every market request sends, and restarts the market at page 1. The
 * refresh_transaction event also restarts the market. The market request handles a missing page
 * itself. The collected list goes through loadPage, and cancelling a collection reloads that list.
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
import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zero.bean.transaction.TransactionSortBean
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.custom.tabs.TabLayout
import com.dalsalor.zero.main.transaction.adapter.TransactionActionAdapter
import com.dalsalor.zero.main.transaction.adapter.TransactionListAdapter
import com.dalsalor.zero.main.transaction.helper.loadPage
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.main.transaction.helper.showPage
import com.dalsalor.zero.main.transaction.helper.tradePageParams
import com.dalsalor.zero.main.transaction.view.TransactionSortPopupView
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityTransactionMainBinding
import org.simple.eventbus.Subscriber

/**
 * 账号交易: the market of accounts for sale (sorted by the sort popup) and my collected ones, with the ways to
 * sell a sub-account and to my trade records.
 */
class TransactionMainActivity : BaseBindingActivity<ActivityTransactionMainBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TransactionMainActivity::class.java))
        }
    }

    /** The sorts of the market, as the analytics name them: 0 newest, 1 price high to low, 2 low to high, 3 played. */
    private val sortData = listOf("最新发布", "价格高到低", "价格低到高", "我玩过的")
        .mapIndexed { index, name -> TransactionSortBean(name, index, index == 0) }
    /**
     * The index of the chosen entry in sortData (0 to 3), sent as the sortType query. It starts at
     * 0, the entry that sortData marks as selected.
     */
    private var sortType = 0
    private val market = ArrayList<TransactionBean>()
    private val collected = ArrayList<TransactionBean>()
    /**
     * Each adapter holds its own list object, so the load methods change market and collected in
     * place and never replace them.
     */
    private val marketAdapter = TransactionListAdapter(market)
    private val collectAdapter = TransactionActionAdapter(collected)
    /**
     * The pageNo of the last market page the server returned, not the last one requested. After
     * page 2 arrives, the footer asks for page 3.
     */
    private var marketPage = 1
    private var collectPage = 1

    override fun createBinding() = ActivityTransactionMainBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        marketAdapter.setFooterCallback { loadMarket(marketPage + 1) }
        // The callback gets a row position, which indexes straight into market.
        marketAdapter.setItemClickCallback { openDetail(market[it]) }
        collectAdapter.setFooterCallback { loadCollected(collectPage + 1) }
        // The first callback opens the listing on a tap, and the second passes the row position to
        // cancelCollect.
        collectAdapter.setClickCallbacks({ openDetail(collected[it]) }, ::cancelCollect)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(ResourceUtils.getString(R.string.transaction_market)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(ResourceUtils.getString(R.string.transaction_collect)))
        // The first tab is styled as selected by hand, matching the market that initData loads
        // first.
        TabLayout.updateTabStyle(binding.tabLayout.getTabAt(0), true)
        binding.tabLayout.addTabSelectionListener(object : TabLayout.TabSelectionListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                TabLayout.updateTabStyle(tab, true)
                // Every selection reloads the chosen tab from page 1, so switching tabs never
                // resumes a half-loaded list.
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = TabLayout.updateTabStyle(tab, false)

            // Tapping the tab already shown does nothing and does not reload.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        binding.tvSell.setOnClickListener {
            GGSMD.accountTransactionSellButtonCount()
            TransactionGameActivity.start(this)
        }
        binding.tvMyTrade.setOnClickListener {
            GGSMD.accountTransactionMineButtonCount()
            TransactionRecordActivity.start(this)
        }
        binding.tvSort.setOnClickListener { showSortPopup() }
    }

    override fun initData() {
        GGSMD.accountTransactionCount()
        showTab(0)
    }

    override fun onRetry() {
        super.onRetry()
        // A retry reloads whichever tab is selected now.
        showTab(binding.tabLayout.getSelectedTabPosition())
    }

    /** A new order or a paid one changes what is on sale. */
    @Subscriber(tag = "refresh_transaction")
    fun onTransactionChanged(any: Any) = loadMarket(1)

    private fun showTab(position: Int) {
        // Position 1 is the collected tab. Any other position, including 0, is the market.
        if (position == 1) {
            GGSMD.accountTransactionFavoritesButtonCount()
            binding.recyclerView.adapter = collectAdapter
            loadCollected(1)
        } else {
            binding.recyclerView.adapter = marketAdapter
            loadMarket(1)
        }
    }

    private fun showSortPopup() {
        TransactionSortPopupView(sortData, this).apply {
            setOnSelectListener { bean ->
                GGSMD.accountTransactionSelectButtonCount(bean.sortType)
                // The chosen bean's sortType becomes the one sent from now on. The sort label then
                // shows its name, and the market restarts at page 1 so the new order is not mixed
                // with rows from the old one.
                sortType = bean.sortType
                dismiss()
                binding.tvSort.text = bean.name
                loadMarket(1)
                true
            }
        }.showAsDropDown(binding.tvSort)
    }

    private fun loadMarket(page: Int) {
        // onMain is used directly because a successful answer carries its page in dataPage, which
        // may be null. A network error on page 1 shows the error view without a toast, and on
        // later pages it only toasts. A failed or page-less answer toasts its message and, on page
        // 1, also shows the error view.
        BTApp.getInstances().httpServer.getAccountSalePage(tradePageParams(page, "sortType" to sortType)).onMain({
            if (page == 1) showErrorView() else showToast(it)
        }) { model ->
            val data = model.dataPage
            if (model.isFail || data == null) {
                showToast(model.message)
                if (page == 1) showErrorView()
                return@onMain
            }
            // The page number comes from the answer, so the next footer request follows what the
            // server returned.
            marketPage = data.pageNo
            // When the returned page is page 1, showPage clears the list before adding rows.
            // Otherwise it appends them, and it sets the footer from isLast.
            marketAdapter.showPage(market, data)
            hideLoadingView()
        }
    }

    private fun loadCollected(page: Int) {
        BTApp.getInstances().httpServer.getCollectedAccountSales(tradePageParams(page))
            .loadPage(page, ::showToast, ::showErrorView) { model ->
            collectPage = model.data.pageNo
            // This follows the same rule as the market: page 1 replaces the collected rows and
            // later pages append to them.
            collectAdapter.showPage(collected, model.data)
            hideLoadingView()
        }
    }

    private fun openDetail(bean: TransactionBean) {
        GGSMD.accountTransactionCardCount(bean.id, bean.gameName)
        // A listing's detail is a web page addressed by its id.
        WebActivity.jump(this, "https://share.trade.example/accountTradeSale/detail/${bean.id}")
    }

    /** 取消收藏 */
    private fun cancelCollect(position: Int) {
        // The row's bean is read when the cancel button is tapped, by its position at that moment.
        val bean = collected[position]
        BTApp.getInstances().httpServer.collectAccountSale(BasePresenter.setPostParams(hashMapOf<String, Any>("id" to bean.id)))
            .onMain(::showToast) {
                // On success the collected list is reloaded from page 1, so the removed row
                // disappears and paging starts over. On failure the server's message is toasted.
                if (it.isFail) showToast(it.message) else loadCollected(1)
            }
    }
}
