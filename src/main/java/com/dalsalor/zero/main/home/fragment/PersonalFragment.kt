/*
 * Personal-centre tab, a page of rows that mostly open other screens. Three rows differ. The
 * exchange row asks ProfitWithdrawViewModel for the earnings and opens the exchange screen only
 * when that result succeeds. The login-accounts row opens a dialog. The ledger row places
 * WithdrawDetailFragment in the page's own container. The profit observer is registered once in
 * onCreate, while the click listeners are set again each time the view is created.
 */
package com.dalsalor.zero.main.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountListAdapter
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.userinfo.CheckType
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.enums.WithdrawDetailType
import com.dalsalor.zero.main.coin.activity.MyCoinActivity
import com.dalsalor.zero.main.download.DownloadActivity
import com.dalsalor.zero.main.gift.activity.MyGiftListActivity
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.im.activity.MyGroupChatActivity
import com.dalsalor.zero.main.user.activity.AuthCurrentPhoneActivity
import com.dalsalor.zero.main.user.activity.MyGameActivity
import com.dalsalor.zero.main.user.activity.MyVoucherActivity
import com.dalsalor.zero.main.user.activity.SubscribeInvestActivity
import com.dalsalor.zero.main.withdraw.activity.ExchangeCurrencyActivity
import com.dalsalor.zero.main.withdraw.activity.ModifyPayPasswordActivity
import com.dalsalor.zero.main.withdraw.fragment.WithdrawDetailFragment
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentPersonalBinding
import com.dalsalor.zero.main.buy_account.activity.BuyAccountRecordActivity
import com.dalsalor.zero.main.transaction.activity.RecycleGameActivity
import com.dalsalor.zero.main.transaction.activity.TransactionMainActivity
import com.dalsalor.zero.main.transaction.activity.TransactionRecordActivity
import viewmodel.wallet.ProfitWithdrawViewModel

/**
 * 个人中心tab
 */
class PersonalFragment : BTBaseFragment() {

    companion object {
        fun newInstance() = PersonalFragment()

        /** 切换到主页的个人中心tab */
        @JvmStatic
        fun jump(context: Context) = MainActivity.jump(context, 3)
    }

    /**
     * This is assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: FragmentPersonalBinding

    /**
     * This view model is scoped to this fragment, so it outlives view re-creation.
     */
    private val profitViewModel: ProfitWithdrawViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the earnings balance and rate, for the exchange screen
        profitViewModel.resultLiveData.observe(this) {
            // On success the result's data is handed on to the exchange screen. On failure the
            // server's message is shown instead.
            if (it.isSuccess) ExchangeCurrencyActivity.jump(requireContext(), it.data) else showToast(it.message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPersonalBinding.inflate(inflater, container, false)
        // gifts, vouchers and the invest card
        binding.rowMyGift.setOnClickListener { MyGiftListActivity.jump(requireActivity()) }
        binding.rowMyVoucher.setOnClickListener { MyVoucherActivity.jump(requireContext()) }
        binding.rowInvestCard.setOnClickListener { SubscribeInvestActivity.jump(requireActivity()) }
        // the trading market, my trade records, sub-account recycling and recycled-account purchases
        binding.rowTransactionMarket.setOnClickListener {
            GGSMD.personalMyimAccountTransactionCount()
            TransactionMainActivity.start(requireContext())
        }
        binding.rowTradeRecord.setOnClickListener { TransactionRecordActivity.start(requireContext()) }
        binding.rowRecycle.setOnClickListener { RecycleGameActivity.start(requireContext()) }
        binding.rowBuyAccountRecord.setOnClickListener { BuyAccountRecordActivity.start(requireContext()) }
        // binding a mobile, my played games and the login's game accounts
        binding.rowBindMobile.setOnClickListener { AuthCurrentPhoneActivity.jump(requireContext(), CheckType.mobile) }
        binding.rowMyGame.setOnClickListener { MyGameActivity.jump(requireContext()) }
        binding.rowLoginAccounts.setOnClickListener { showLoginAccounts() }
        // coins, the wallet, downloads and group chats
        binding.rowMyCoin.setOnClickListener { MyCoinActivity.jump(requireContext()) }
        // Nothing opens here directly: the observer set in onCreate opens the exchange screen or
        // shows the error.
        binding.rowExchange.setOnClickListener { profitViewModel.withdrawProfit() }
        binding.rowPayPassword.setOnClickListener { ModifyPayPasswordActivity.jump(requireContext()) }
        binding.rowDownloads.setOnClickListener { DownloadActivity.jump(requireActivity()) }
        binding.rowGroupChats.setOnClickListener { MyGroupChatActivity.start(requireContext()) }
        binding.rowLedger.setOnClickListener {
            // replace, rather than add, means repeated taps swap in a new ledger fragment instead
            // of stacking them in ledger_container. The commit is asynchronous.
            childFragmentManager.beginTransaction()
                .replace(R.id.ledger_container, WithdrawDetailFragment.newInstance(WithdrawDetailType.ALL)).commit()
        }
        return binding.root
    }

    /** The login's game accounts (none without a login) in a dialog; a tap chooses one. */
    private fun showLoginAccounts() {
        // Without a login the list is empty, so the dialog shows the no_login_account message
        // instead of the list.
        val accounts = UserManager.getInstance().loginData?.userAccountList.orEmpty()
        // The list is built before the dialog because the builder needs it as the dialog's view.
        val list = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }
        val dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.choose_login_account)
            .apply { if (accounts.isEmpty()) setMessage(R.string.no_login_account) else setView(list) }.show()
        // The callback's position indexes the same accounts list. For example, a tap on row 1
        // dismisses the dialog and toasts accounts[1].username.
        list.adapter = AccountListAdapter(accounts) {
            dialog.dismiss()
            showToast(getString(R.string.login_account_chosen, accounts[it].username))
        }
    }
}
