/*
 * Inflates its layout in onCreate. On submit it takes the checked radio button's label as the
 * reason text and posts it with the member and comment ids through the app's http service. It then
 * handles the reply on the main thread. Instances come only from create, which the JvmStatic
 * annotation exposes as a static method to Java callers.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogReportBinding

/**
 * Reports a user's comment: the user picks a reason and submits it (imOperation/reportUser with the reported
 * member, the comment and the reason); the server's answer is shown as a toast.
 */
class ReportDialog private constructor(context: Context, private val memberId: String, private val commentId: String) :
    Dialog(context) {

    companion object {
        @JvmStatic
        fun create(context: Context, memberId: String, commentId: String) = ReportDialog(context, memberId, commentId)
    }

    /**
     * lateinit because layoutInflater is read in onCreate. submit can only run afterwards, through
     * the click listener set there.
     */
    private lateinit var binding: DialogReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val reason = when (binding.rgReason.checkedRadioButtonId) {
            R.id.rb_abuse -> binding.rbAbuse.text
            R.id.rb_other -> binding.rbOther.text
            else -> binding.rbSpam.text
        }
        val params = hashMapOf<String, Any>("memberid" to memberId, "commentId" to commentId, "content" to reason.toString())
        BTApp.getInstances().httpServer.reportIMUser(BasePresenter.setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // Success shows the done string; otherwise the server's message, which may be
                // null, is shown. The dialog closes in both cases.
                ToastUtils.showToast(context, if (it?.isSuccess == true) context.getString(R.string.report_done) else it?.message)
                dismiss()
            }, {
                // On a request error the dialog stays open, so the user can submit again.
                ToastUtils.showToast(context, context.getString(R.string.error_occurred))
            })
    }
}
