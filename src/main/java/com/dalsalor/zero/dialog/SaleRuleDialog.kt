/*
 * Reuses the trade-notice layout with the seller's title and agree text. The body is built from
 * the ProtocolBean list in onCreate, so the list is read only when the dialog is first shown.
 * Cancel only closes the dialog.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zero.bean.buy_account.ProtocolBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogTradeNoticeBinding

/** The seller's rules, one clause a paragraph; agreeing closes it and calls onAgree. */
class SaleRuleDialog(context: Context, private val rules: List<ProtocolBean>, private val onAgree: () -> Unit) : Dialog(context) {

    val binding = DialogTradeNoticeBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvTitle.setText(R.string.sale_rule_title)
        // Each clause becomes its title and content on two lines, trimmed, with a blank line
        // between clauses. For example, "A"/"x" and "B"/"y" give "A\nx\n\nB\ny".
        binding.tvContent.text = rules.joinToString("\n\n") { "${it.title}\n${it.content}".trim() }
        binding.btnAgree.setText(R.string.sale_rule_agree)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnAgree.setOnClickListener {
            dismiss()
            onAgree()
        }
    }
}
