package com.dalsalor.zero.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogCommonBinding

/** The start's privacy tip (service agreement and privacy policy): the start goes on when the user agrees. */
class SplashTipDialog private constructor(context: Context, private val onAgree: View.OnClickListener) : Dialog(context) {

    private val binding = DialogCommonBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvTitle.setText(R.string.splash_tip_title)
        binding.tvContent.setText(R.string.splash_tip_content)
        binding.btnNegative.visibility = View.GONE
        binding.btnPositive.setText(R.string.splash_tip_agree)
        binding.btnPositive.setOnClickListener { v ->
            dismiss()
            onAgree.onClick(v)
        }
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, onAgree: View.OnClickListener) {
            val dialog = SplashTipDialog(activity, onAgree)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }
}
