/*
 * Runs a two-step pay password entry in R.id.container, driven by
 * UpdatePayPasswordViewModel.stepLiveData. Step 1 swaps in confirmFragment; any other step
 * compares the two entries. A match calls updatePayPassword with the AUTH_TOKEN extra. A mismatch
 * shows a toast and returns to setFragment. A successful update shows a toast and closes the
 * screen.
 */
package com.dalsalor.zero.main.withdraw.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.withdraw.fragment.ConfirmPayPasswordFragment
import com.dalsalor.zero.main.withdraw.fragment.SetPayPasswordFragment
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivitySetPayPasswordBinding
import viewmodel.wallet.UpdatePayPasswordViewModel

/**
 * 设置支付密码: the new password (SetPayPasswordFragment), then the same again (ConfirmPayPasswordFragment); when
 * both match, the new password is saved with the authToken of the check that opened this screen.
 */
class SetPayPasswordActivity : BaseBindingActivity<ActivitySetPayPasswordBinding>() {

    private val viewModel by viewModels<UpdatePayPasswordViewModel>()

    /**
     * Both fragments are made once and reused, so returning to setFragment after a mismatch
     * replaces the container with the same instance.
     */
    private val setFragment = SetPayPasswordFragment()
    private val confirmFragment = ConfirmPayPasswordFragment()

    override fun createBinding(): ActivitySetPayPasswordBinding = ActivitySetPayPasswordBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() {
                finish()
            }
        })
        // commitNow attaches the first step at once, rather than on a later pass of the fragment
        // manager.
        supportFragmentManager.beginTransaction().replace(R.id.container, setFragment).commitNow()
    }

    override fun initData() {
        viewModel.stepLiveData.observe(this) { step ->
            if (step == 1) {
                showStep(confirmFragment)
            } else if (viewModel.isPasswordMatch()) {
                showLoadingDialog()
                // The token is the extra that jump put in the Intent; it is null if the extra is
                // missing.
                viewModel.updatePayPassword(intent.getStringExtra(AUTH_TOKEN))
            } else {
                showToast(getString(R.string.pay_password_not_match))
                showStep(setFragment)
            }
        }
        viewModel.updateResultLiveData.observe(this) { model ->
            hideLoadingDialog()
            if (model.isFail) {
                showToast(model.message)
                return@observe
            }
            showToast(getString(R.string.pay_password_updated))
            finish()
        }
    }

    private fun showStep(fragment: Fragment) {
        // A plain commit is applied asynchronously, unlike the commitNow used for the first step.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    companion object {
        const val AUTH_TOKEN = "auth_token"

        @JvmStatic
        fun jump(context: Context, authToken: String?) {
            context.startActivity(Intent(context, SetPayPasswordActivity::class.java).putExtra(AUTH_TOKEN, authToken))
        }
    }
}
