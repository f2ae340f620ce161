/*
 * Shows the game's selectable sub-accounts in a two-column grid and takes a chosen one through a
 * series of checks before it can be sold. Every resume or retry requests the list for
 * gameBean.gameId. The view-model LiveData observed in initData delivers each result to
 * bindAccountData, which refills the list the adapter shares and records needUpdatePassword. A tap
 * goes to onChoseAccount, which checks real-name status, then age, then needUpdatePassword, and
 * stops at the first failure with a dialog. Only when all three checks pass does it load the sale
 * rules and show SaleRuleDialog, whose callback starts SaleAccountActivity.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.buy_account.ProtocolBean
import com.dalsalor.zero.bean.transaction.GameAccountBean
import com.dalsalor.zero.bean.transaction.GameUserBean
import com.dalsalor.zero.bean.transaction.TransactionGameBean
import com.dalsalor.zero.bean.userinfo.CheckType
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.dialog.GameUserRuleDialog
import com.dalsalor.zero.dialog.SaleRuleDialog
import com.dalsalor.zero.main.transaction.adapter.GameUserAdapter
import com.dalsalor.zero.main.transaction.viewmodel.TransactionAccountViewModel
import com.dalsalor.zero.main.user.activity.AuthCurrentPhoneActivity
import com.dalsalor.zero.main.user.activity.SetNewPWDActivity
import com.dalsalor.zero.main.user.activity.VerifyIDActivity
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityTransactionAccountBinding
import databinding.ImageLoader
import decoration.GridSpacingItemDecoration
import app.layout.ext.ResourceUtils

class TransactionAccountActivity : BaseBindingActivity<ActivityTransactionAccountBinding>() {

    companion object {
        /**
         * Intent extra key: jump writes the TransactionGameBean under it and gameBean reads it
         * back.
         */
        const val DATA = "data"

        @JvmStatic
        fun jump(context: Context, data: TransactionGameBean) {
            context.startActivity(Intent(context, TransactionAccountActivity::class.java).apply {
                putExtra(DATA, data)
            })
        }
    }

    private val viewModel : TransactionAccountViewModel by viewModels()
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and never reassigned; after each change the adapter must be notified.
     */
    private val accountList = ArrayList<GameUserBean>()
    /**
     * Read on first use, in onResume; if the extra is missing, a default-constructed
     * TransactionGameBean is used, so gameId and gameName take its default values.
     */
    private val gameBean by lazy { intent.getParcelableExtra<TransactionGameBean>(DATA) ?: TransactionGameBean() }
    /**
     * Set only by a successful load; a failed load leaves the value from the previous load
     * unchanged.
     */
    private var needUpdatePassword = false
    private val accountAdapter = GameUserAdapter(accountList, ::onChoseAccount)

    override fun createBinding() = ActivityTransactionAccountBinding.inflate(layoutInflater)

    override fun initData() {
        viewModel.accountListLiveData.observe(this){ data ->
            bindAccountData(data)
        }
    }

    override fun initViewProperty() {
        setupRecyclerView()
        binding.ruleButton.setOnClickListener { showRuleDialog() }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the list and the password flag when the user returns
        // from the verification or password screens this activity opens.
        viewModel.fetchAccountList(gameBean.gameId)
    }

    override fun onRetry() {
        super.onRetry()
        viewModel.fetchAccountList(gameBean.gameId)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Span count of 2, so the accounts fill two columns.
            layoutManager = GridLayoutManager(this@TransactionAccountActivity, 2)
            adapter = accountAdapter
            addItemDecoration(GridSpacingItemDecoration(this@TransactionAccountActivity))
        }
    }

    private fun bindAccountData(model: BaseDataModel<GameAccountBean>) {
        // A failure returns before the list is touched, so the items from the previous successful
        // load stay in the adapter behind the error view.
        if (model.isFail) {
            showErrorView()
            showToast(model.message)
            return
        }

        needUpdatePassword = model.data.needUpdatePassword()

        ImageLoader.load(binding.gameIcon, model.data.gameIcon, null)

        binding.gameName.text = model.data.gameName
        accountList.clear()
        accountList.addAll(model.data.gameUserList)
        // A full-data notify, because the whole content is replaced rather than single rows.
        accountAdapter.notifyDataSetChanged()

        // With zero accounts, the empty view replaces the grid; otherwise the loading overlay is
        // dismissed.
        if (accountList.isEmpty())
            showEmptyView("暂无可选择小号", ResourceUtils.getDrawable(R.drawable.bg_empty))
        else
            hideLoadingView()
    }

    /**
     * 选择小号
     */
    private fun onChoseAccount(account: GameUserBean) {
        // The checks run in a fixed order: real-name, then age, then password. Only the real-name
        // and password failures report an event, with codes 2 and 3; the age failure returns
        // without one.
        if (!NetworkUtils.isRealNameVerified()) {
            showAuthenticationDialog()// 打开实名弹窗
            GGSMD.accountTransactionSellChooseButtonCount(gameBean.gameId, gameBean.gameName, 2)//埋点-账号交易-卖号-选择小号按钮
            return
        }
        if (NetworkUtils.isUnderAge()) {
            showUnderAgeDialog() // 未成年提示
            return
        }
        if (needUpdatePassword) {
            showChangePasswordDialog() // 修改密码
            GGSMD.accountTransactionSellChooseButtonCount(gameBean.gameId, gameBean.gameName, 3)//埋点-账号交易-卖号-选择小号按钮
            return
        }

        showSaleRuleDialog(account)
    }

    /**
     * 显示实名认证弹窗
     */
    private fun showAuthenticationDialog() {
        CommonDialog.Builder(this)
            .setTitle(ResourceUtils.getString(R.string.identity_authentication))
            .setMessage(ResourceUtils.getString(R.string.please_identity_authentication_hint))
            .setPositiveButton(ResourceUtils.getString(R.string.go_authentication)) {
                // The positive button opens the ID verification screen, passing 1.
                VerifyIDActivity.jump(
                    this,
                    1
                )
            }
            .show()
    }

    /**
     * 显示密码变更弹窗
     */
    private fun showChangePasswordDialog() {
        CommonDialog.Builder(this)
            .setTitle(ResourceUtils.getString(R.string.please_setting_password_or_change_password))
            .setMessage(ResourceUtils.getString(R.string.setting_password_hint))
            .setPositiveButton(ResourceUtils.getString(R.string.go_setting)) {
                // A user with a bound phone first confirms that phone (CheckType.pwd); without
                // one, the new-password screen opens directly with true and an empty string.
                if (NetworkUtils.isPhoneBound()) {
                    AuthCurrentPhoneActivity.jump(this, CheckType.pwd)
                } else {
                    SetNewPWDActivity.jump(this, true, "")
                }
            }
            .show()
    }

    /**
     * 显示账号规范弹窗
     */
    private fun showRuleDialog() {
        GameUserRuleDialog(this).show()
    }

    /**
     * 显示出售规则弹窗
     */
    private fun showSaleRuleDialog(account: GameUserBean) {
        // Returns a LiveData; the rules arrive asynchronously through the observer below and are
        // not available at this line.
        val data = viewModel.fetchSellUserDesc()
        // The view model keeps rules loaded earlier, so a later tap gets them without a request.
        // Removing itself on the first delivery keeps later updates from opening more dialogs.
        data.observe(this, object : Observer<BaseDataModel<List<ProtocolBean>>> {
            override fun onChanged(value: BaseDataModel<List<ProtocolBean>>) {
                data.removeObserver(this)
                if (value.isFail) {
                    showToast(value.message)
                    return
                }
                // A null or empty rule list ends silently: no dialog and no toast.
                if (!ListUtils.isNotNullOrEmpty(value.data)) return

                SaleRuleDialog(this@TransactionAccountActivity, value.data) {
                    // Runs only from the callback handed to SaleRuleDialog, so the sale screen and
                    // the event with code 1 are reached only after every check has passed and the
                    // rules have been shown.
                    SaleAccountActivity.start(this@TransactionAccountActivity, account, gameBean)
                    GGSMD.accountTransactionSellChooseButtonCount(gameBean.gameId, gameBean.gameName, 1)//埋点-账号交易-卖号-选择小号按钮
                }.show()
            }
        })
    }

    /**
     * 未成年弹窗
     */
    private fun showUnderAgeDialog() {
        CommonDialog.Builder(this)
            .setTitle(ResourceUtils.getString(R.string.hint))
            .setMessage(ResourceUtils.getString(R.string.account_transaction_under_age_limit))
            .setNegativeButton(ResourceUtils.getString(R.string.confirm))
            .build()
            .show()
    }
}
