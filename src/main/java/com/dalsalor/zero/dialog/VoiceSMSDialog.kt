/*
 * Two-button confirmation dialog: cancel only dismisses, while OK dismisses and then passes the
 * click on to the caller's listener.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.VoiceSmsBinding

class VoiceSMSDialog(
    context: Context,
    private val ok: View.OnClickListener
) : Dialog(context, R.style.customDialog_1){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VoiceSmsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnOk.setOnClickListener {
            // Dismiss is requested before ok runs, so the dialog is closing even if the listener
            // throws.
            dismiss()
            ok.onClick(it)
        }
    }

}
