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
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding
import com.dalsalor.zerohly.databinding.PersonalAccountRowsBinding
import com.dalsalor.zerohly.databinding.PersonalGiftRowsBinding
import com.dalsalor.zerohly.databinding.PersonalTradeRowsBinding
import com.dalsalor.zero.main.buy_account.activity.BuyAccountRecordActivity
import com.dalsalor.zero.main.transaction.activity.RecycleGameActivity
import com.dalsalor.zero.main.transaction.activity.TransactionRecordActivity
import com.dalsalor.zerohly.databinding.PersonalWalletRowsBinding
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

    lateinit var binding: FragmentTabHostBinding

    private val profitViewModel: ProfitWithdrawViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the earnings balance and rate, for the exchange screen
        profitViewModel.resultLiveData.observe(this) {
            if (it.isSuccess) ExchangeCurrencyActivity.jump(requireContext(), it.data) else showToast(it.message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabHostBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.tab_personal)
        val wallet = PersonalWalletRowsBinding.inflate(inflater, binding.content, true)
        wallet.rowMyCoin.setOnClickListener { MyCoinActivity.jump(requireContext()) }
        wallet.rowExchange.setOnClickListener { profitViewModel.withdrawProfit() }
        wallet.rowPayPassword.setOnClickListener { ModifyPayPasswordActivity.jump(requireContext()) }
        wallet.rowDownloads.setOnClickListener { DownloadActivity.jump(requireActivity()) }
        wallet.rowGroupChats.setOnClickListener { MyGroupChatActivity.start(requireContext()) }
        wallet.rowLedger.setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(R.id.ledger_container, WithdrawDetailFragment.newInstance(WithdrawDetailType.ALL)).commit()
        }
        // gifts, vouchers and the invest card, in rows under the title
        val gifts = PersonalGiftRowsBinding.inflate(inflater, binding.root, false)
        binding.root.addView(gifts.root, 1)
        gifts.rowMyGift.setOnClickListener { MyGiftListActivity.jump(requireActivity()) }
        gifts.rowMyVoucher.setOnClickListener { MyVoucherActivity.jump(requireContext()) }
        gifts.rowInvestCard.setOnClickListener { SubscribeInvestActivity.jump(requireActivity()) }
        // my trade records, sub-account recycling and recycled-account purchases, in a row under it
        val trade = PersonalTradeRowsBinding.inflate(inflater, binding.root, false)
        binding.root.addView(trade.root, 2)
        trade.rowTradeRecord.setOnClickListener { TransactionRecordActivity.start(requireContext()) }
        trade.rowRecycle.setOnClickListener { RecycleGameActivity.start(requireContext()) }
        trade.rowBuyAccountRecord.setOnClickListener { BuyAccountRecordActivity.start(requireContext()) }
        // binding a mobile, my played games and the login's game accounts, in a row under it
        val account = PersonalAccountRowsBinding.inflate(inflater, binding.root, false)
        binding.root.addView(account.root, 3)
        account.rowBindMobile.setOnClickListener { AuthCurrentPhoneActivity.jump(requireContext(), CheckType.mobile) }
        account.rowMyGame.setOnClickListener { MyGameActivity.jump(requireContext()) }
        account.rowLoginAccounts.setOnClickListener { showLoginAccounts() }
        return binding.root
    }

    /** The login's game accounts (none without a login) in a dialog; a tap chooses one. */
    private fun showLoginAccounts() {
        val accounts = UserManager.getInstance().loginData?.userAccountList.orEmpty()
        val list = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }
        val dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.choose_login_account)
            .apply { if (accounts.isEmpty()) setMessage(R.string.no_login_account) else setView(list) }.show()
        list.adapter = AccountListAdapter(accounts) {
            dialog.dismiss()
            showToast(getString(R.string.login_account_chosen, accounts[it].username))
        }
    }
}
