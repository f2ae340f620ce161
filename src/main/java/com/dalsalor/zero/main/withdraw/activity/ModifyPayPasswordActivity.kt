/*
 * Begins a pay-password change by checking the current password. The user types it, and the
 * confirm button is enabled only at exactly PASSWORD_LENGTH characters. Confirm sends it to
 * checkPayPassword. A successful check returns an authToken, which is handed to
 * SetPayPasswordActivity before this page finishes. The forgot-password link skips the check and
 * goes to PayPasswordAuthPhoneActivity instead.
 */
package com.dalsalor.zero.main.withdraw.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.CheckPayPasswordBean
import com.dalsalor.zero.dialog.InputPayPasswordDialog
import com.dalsalor.zero.utils.InputUtils
import com.dalsalor.zerohly.databinding.ActivityModifyPayPasswordBinding
import viewmodel.wallet.CheckPayPasswordViewModel

/**
 * 修改支付密码
 */
class ModifyPayPasswordActivity : BaseBindingActivity<ActivityModifyPayPasswordBinding>() {

    private val viewModel by viewModels<CheckPayPasswordViewModel>()

    override fun createBinding(): ActivityModifyPayPasswordBinding {
        return ActivityModifyPayPasswordBinding.inflate(layoutInflater)
    }

    override fun initViewProperty() {
        setupPasswordWatcher()
        bindClickListeners()
        // Opens the keyboard on entry so the user can type straight away.
        InputUtils.showKeyboard(binding.etInput)
    }

    override fun initData() {
        // The observer is registered here, so onCheckResult handles every later checkPayPassword
        // response.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this) { model ->
            onCheckResult(model)
        }
    }

    /**
     * 监听检测后的返回数据
     */
    private fun onCheckResult(model: BaseDataModel<*>) {
        hideLoadingDialog()
        // Both an explicit failure and a success without data count as failure; the page stays
        // open so the user can edit the input and retry.
        if (model.isFail || model.data == null) {
            showToast(model.message)
            return
        }
        // The cast expects the data to be a CheckPayPasswordBean, and only its authToken is passed
        // on.
        SetPayPasswordActivity.jump(this, (model.data as CheckPayPasswordBean).authToken)
        finish()
    }

    private fun setupPasswordWatcher() {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // 输满 6 位密码后才能确认
                binding.btnConfirm.isEnabled = binding.etInput.length() == InputPayPasswordDialog.PASSWORD_LENGTH
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }

    private fun bindClickListeners() {
        binding.btnConfirm.setOnClickListener {
            onConfirmClick(it)
        }
        binding.tvForgetPassword.setOnClickListener { onForgetPasswordClick(it) }
    }

    /**
     * 点击确认按钮
     */
    private fun onConfirmClick(view: View) {
        // Hides the keyboard before the loading dialog; onCheckResult later hides the loading
        // dialog for either outcome.
        InputUtils.hideKeyboard(binding.etInput)
        showLoadingDialog()
        // The length is not re-checked here; the button's enabled state from the text watcher is
        // the only gate.
        viewModel.checkPayPassword(binding.etInput.text.toString())
    }

    /**
     * 忘记支付密码点击事件
     */
    private fun onForgetPasswordClick(view: View) {
        PayPasswordAuthPhoneActivity.jump(this)
        // Finishes so that Back from the phone-verification page does not return to this check.
        finish()
    }

    companion object {
        @JvmStatic
        fun jump(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    ModifyPayPasswordActivity::class.java
                )
            )
        }
    }
}
