package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogRechargeGiftBinding

/**
 * Tells that a recharge gift is had by recharging in the game; the button opens the game when it is installed
 * (installed) and downloads it otherwise, through onConfirm.
 */
class RechargeGiftDialog(
    context: Context,
    private val installed: Boolean,
    private val onConfirm: () -> Unit
) : Dialog(context) {

    val binding = DialogRechargeGiftBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.btnConfirm.text = ResourceUtils.getString(if (installed) R.string.open_game else R.string.download_game)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
