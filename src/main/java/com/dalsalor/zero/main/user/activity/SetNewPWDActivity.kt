/*
 * Reuses the shared user form layout for one field, the new password, and hides the second field
 * and the send-code button. Confirm sends the entered text and the verification extra to
 * ChangePasswordViewModel. Its LiveData result is shown as a toast, and on success the user info
 * is requested again and the screen closes.
 */
package com.dalsalor.zero.main.user.activity

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.user.viewmodel.ChangePasswordViewModel
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityUserFormBinding

/**
 * 设置新密码: the new login password, sent with the SMS verification that proved the phone (none when the user
 * sets a password without a bound phone, isSet).
 */
class SetNewPWDActivity : BaseBindingActivity<ActivityUserFormBinding>() {

    companion object {
        const val IS_SET = "isSet"
        const val VERIFICATION = "verification"

        @JvmStatic
        fun jump(context: Context, isSet: Boolean, verification: String) {
            // Both isSet and verification travel as extras, but this screen reads only
            // verification.
            context.startActivity(Intent(context, SetNewPWDActivity::class.java)
                .putExtra(IS_SET, isSet).putExtra(VERIFICATION, verification))
        }
    }

    private val viewModel: ChangePasswordViewModel by viewModels()

    override fun createBinding() = ActivityUserFormBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setTitle(getString(R.string.please_setting_password_or_change_password))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.etFirst.setHint(R.string.user_new_password)
        // The combined flags make the field a masked text password input.
        binding.etFirst.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.etSecond.visibility = View.GONE
        binding.tvSendCode.visibility = View.GONE
        binding.btnConfirm.setOnClickListener {
            // The verification extra is read at click time and may be null if the screen was
            // started without it.
            viewModel.changePassword("", binding.etFirst.text.toString(), intent.getStringExtra(VERIFICATION))
        }
    }

    override fun initData() {
        viewModel.getPasswordLiveData().observe(this) {
            showToast(it.message)
            if (it.isSuccess) {
                // UserManager is asked to load the user info again before the screen finishes.
                UserManager.getInstance().requestUserInfo()
                finish()
            }
        }
    }
}
