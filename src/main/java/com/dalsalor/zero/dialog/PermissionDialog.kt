package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogCommonBinding

/** Tells why the app asks for storage and phone-state permissions; its one button goes on to the request. */
class PermissionDialog(context: Context, private val onConfirm: () -> Unit) : Dialog(context) {

    private val binding = DialogCommonBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvTitle.setText(R.string.permission_dialog_title)
        binding.tvContent.setText(R.string.permission_dialog_content)
        binding.btnNegative.visibility = View.GONE
        binding.btnPositive.setText(R.string.permission_dialog_confirm)
        binding.btnPositive.setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
