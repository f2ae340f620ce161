/*
 * Uses the shared user form for two fields, real name and id number, and posts them with the type
 * extra directly to the HTTP server, with no view model in between. The reply's message is shown
 * as a toast. On success the user info is requested again and the screen closes.
 */
package com.dalsalor.zero.main.user.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityUserFormBinding

/** 实名认证: the user's real name and id number, sent for verification (type tells what asked for it). */
class VerifyIDActivity : BaseBindingActivity<ActivityUserFormBinding>() {

    companion object {
        const val TYPE = "type"

        @JvmStatic
        fun jump(context: Context, type: Int) {
            // The type value is passed unchanged into the request's type field.
            context.startActivity(Intent(context, VerifyIDActivity::class.java).putExtra(TYPE, type))
        }
    }

    override fun createBinding() = ActivityUserFormBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setTitle(getString(R.string.identity_authentication))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.etFirst.setHint(R.string.user_real_name)
        binding.etSecond.setHint(R.string.user_id_number)
        // Only the confirm button is used here, so the code-sending button is hidden.
        binding.tvSendCode.visibility = View.GONE
        binding.btnConfirm.setOnClickListener { submit() }
    }

    override fun initData() = Unit

    private fun submit() {
        // The text is sent exactly as typed, and a missing type extra becomes 0.
        val params = hashMapOf<String, Any>("realName" to binding.etFirst.text.toString(),
            "idCard" to binding.etSecond.text.toString(), "type" to intent.getIntExtra(TYPE, 0))
        // setPostParams turns the map into the request parameters; onMain receives showToast for
        // errors and the block that handles the reply.
        BTApp.getInstances().httpServer.submitRealNameAuth(BasePresenter.setPostParams(params)).onMain(::showToast) {
            showToast(it.message)
            if (it.isSuccess) {
                UserManager.getInstance().requestUserInfo()
                finish()
            }
        }
    }
}
