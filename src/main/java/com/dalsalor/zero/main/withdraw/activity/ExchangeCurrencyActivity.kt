/*
 * Lets the user exchange a whole-number amount of balance for coins at the rate in the
 * ProfitWithdrawBean passed under the DATA extra. Typing an amount updates a live preview of the
 * coins (amount × ttbExchange) and enables the button only for a positive amount. Clicking checks
 * the amount against the balance and opens a pay-password dialog; completing it calls withdrawTtb.
 * The result arrives through resultLiveData, observed from onCreate. On failure the dialog input
 * is cleared for a retry; on success this page opens ExchangeResultActivity and finishes. Every
 * handler reads the shared withdrawBean field, which is set once in onCreate.
 */
package com.dalsalor.zero.main.withdraw.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.doOnTextChanged
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawBean
import com.dalsalor.zero.bean.withdraw.WithdrawResultBean
import com.dalsalor.zero.dialog.InputPayPasswordDialog
import com.dalsalor.zero.utils.BigDecimalUtils
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityExchangeCurrencyBinding
import app.layout.ext.ResourceUtils
import viewmodel.wallet.TtbWithdrawViewModel

/**
 * 兑换币页面
 */
class ExchangeCurrencyActivity : BaseBindingActivity<ActivityExchangeCurrencyBinding>() {

    /**
     * Provides withdrawTtb for the request and resultLiveData for its outcome, which
     * onExchangeResult consumes.
     */
    private val viewModel by viewModels<TtbWithdrawViewModel>()

    /**
     * Null only when no extra was passed, in which case the page finishes before any observer is
     * registered.
     */
    private var withdrawBean: ProfitWithdrawBean? = null
    /**
     * Kept so onExchangeResult can clear or dismiss the dialog; each exchange click replaces it
     * with a new instance.
     */
    private var passwordDialog: InputPayPasswordDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 没有传入数据时直接关闭页面
        withdrawBean = intent.getParcelableExtra(DATA)
        // Without data the page finishes after super.onCreate, and initData returns early. The !! reads on
        // withdrawBean elsewhere rely on this check having passed.
        if (withdrawBean == null) {
            finish()
            // super.onCreate must still be called even though the page is finishing, because
            // Android throws if an Activity skips it.
            super.onCreate(savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        // Registered only on the data-present path, so results are never delivered to a page that
        // has no bean.
        observeViewModel()
        GGSMD.transformSecondPageViewCount()
    }

    override fun createBinding(): ActivityExchangeCurrencyBinding {
        return ActivityExchangeCurrencyBinding.inflate(layoutInflater)
    }

    override fun initViewProperty() {
        setupAmountWatcher()
        bindClickListeners()
        hideLoadingView()
    }

    override fun initData() {
        if (withdrawBean == null) return
        binding.tvExplain.text = ResourceUtils.getString(
            R.string.transferred_coin_explain,
            withdrawBean!!.ttbExchangeExplain
        )

        binding.tvAllowAmount.text = getString(
            R.string.allow_use_amount,
            BigDecimalUtils.formatTwoDecimals(withdrawBean!!.balance)
        )

        binding.tvRule.text = getString(R.string.exchange_currency_rule, withdrawBean!!.ttbExchange)

        binding.tvHoldCount.text = ResourceUtils.getString(R.string.hold_coin_count, withdrawBean!!.ttb)
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this) { model ->
            onExchangeResult(model)
        }
    }

    private fun setupAmountWatcher() {
        binding.etAmount.doOnTextChanged { _, _, _, _ ->
            onAmountChanged()
        }
    }

    private fun bindClickListeners() {
        binding.btnExchange.setOnClickListener {
            onExchangeClick(it)
        }

        binding.tvMax.setOnClickListener {
            onMaxClick(it)
        }
    }

    /**
     * 监听输入框变化
     */
    private fun onAmountChanged() {
        // Example: input "12" with ttbExchange 10 gives a preview count of 120; an empty or zero
        // input gives amount 0, which disables the button below.
        val bean = withdrawBean ?: return
        val amount = BigDecimalUtils.parseIntSafe(binding.etAmount.text.toString())
        val count = amount * bean.ttbExchange
        binding.count = count.toString()

        // The small size applies while the field is empty, and the large size once any text is
        // typed.
        if (StringUtils.isEmpty(binding.etAmount.text.toString())) {
            binding.etAmount.textSize = 16f
        } else {
            binding.etAmount.textSize = 33f
        }
        binding.btnExchange.isEnabled = amount > 0
    }

    /**
     * 填入全部余额
     */
    private fun onMaxClick(view: View) {
        val balance: Double = withdrawBean!!.balance
        // toInt truncates the fraction, so a balance of 12.75 fills "12"; only whole amounts can
        // be exchanged.
        binding.etAmount.setText(balance.toInt().toString())
        // Moves the cursor after the inserted digits so further typing appends.
        binding.etAmount.setSelection(binding.etAmount.text.toString().length)
    }

    /**
     * 兑换点击时事件
     */
    private fun onExchangeClick(view: View) {
        val amount = BigDecimalUtils.parseIntSafe(binding.etAmount.text.toString())
        // A zero amount returns without a message, although the button is already disabled for it.
        if (amount == 0) {
            return
        }

        val balance: Double = withdrawBean!!.balance
        // Compares the Int amount against the Double balance: with a balance of 12.75, an amount
        // of 13 is rejected and 12 passes.
        if (amount > balance) {
            showToast(ResourceUtils.getString(R.string.input_exceeds_upper_limit))
            return
        }
        postExchange(amount)

        GGSMD.transformSecondButtonCount()
    }

    /**
     * 显示密码框
     */
    private fun postExchange(amount: Int) {
        // Once the password is complete, the loading dialog shows until onExchangeResult hides it,
        // and the typed amount is captured for the request.
        passwordDialog = InputPayPasswordDialog(
            context = this,
            title = ResourceUtils.getString(
                R.string.exchange_amount,
                BigDecimalUtils.formatTwoDecimals(amount.toDouble())
            ),
            inputCompleteListener = { psd ->
                showLoadingDialog()
                viewModel.withdrawTtb(amount, psd)
            }
        ).apply {
            show()
        }
        GGSMD.transformSecondInputPasswordView()
    }

    /**
     * 监听兑换结果
     */
    private fun onExchangeResult(model: BaseDataModel<*>) {
        // Runs for both outcomes, so the loading state never outlives the response.
        hideLoadingDialog()
        if (!model.isSuccess) {
            showToast(model.message)
            // The password dialog stays open on failure with its input cleared, so the user can
            // re-enter without restarting the exchange.
            if (passwordDialog?.isShowing == true) {
                passwordDialog?.clearInput()
            }
            return
        }

        passwordDialog?.dismiss()

        // The cast expects a successful response to carry a WithdrawResultBean.
        ExchangeResultActivity.jump(this, model.data as WithdrawResultBean)
        finish()
    }

    companion object {

        /**
         * The same key is used by jump to write the bean and by onCreate to read it.
         */
        const val DATA = "data"

        @JvmStatic
        fun jump(context: Context, data: ProfitWithdrawBean) {
            context.startActivity(
                Intent(context, ExchangeCurrencyActivity::class.java).apply {
                    putExtra(DATA, data)
                }
            )
        }

    }
}
