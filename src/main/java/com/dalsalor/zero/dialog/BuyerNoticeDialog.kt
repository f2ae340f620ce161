/*
 * Everything is set in onCreate, so the binding shows nothing until the dialog is first shown.
 * Both buttons close the dialog, and only the agree button also runs onAgree.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogTradeNoticeBinding

/** The buyer's notice, one line a point; agreeing closes it and calls onAgree. */
class BuyerNoticeDialog(context: Context, private val notice: List<String>?, private val onAgree: () -> Unit) : Dialog(context) {

    val binding = DialogTradeNoticeBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvTitle.setText(R.string.buyer_notice_title)
        // A null notice list gives an empty body instead of failing; ["a", "b"] shows as "a" and
        // "b" on separate lines.
        binding.tvContent.text = notice.orEmpty().joinToString("\n")
        binding.btnAgree.setText(R.string.buyer_notice_agree)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnAgree.setOnClickListener {
            // The dialog is dismissed before onAgree runs, so the callback sees it already closed.
            dismiss()
            onAgree()
        }
    }
}
