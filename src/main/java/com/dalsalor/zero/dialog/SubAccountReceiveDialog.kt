package com.dalsalor.zero.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zero.main.gift.adapter.SubAccountAdapter
import com.dalsalor.zerohly.databinding.DialogSubAccountReceiveBinding

/**
 * Lists the game sub-accounts to receive a gift or voucher for and hands the chosen accounts' gameUserIds to
 * onReceive. With enableSelect the user marks several accounts and confirms; without it a tap on an account
 * receives for that one. Received accounts and, for a recharge gift (isCharge), accounts below its recharge amount
 * can't be chosen.
 */
class SubAccountReceiveDialog(
    activity: Activity,
    private val enableSelect: Boolean,
    private val isCharge: Boolean,
    private val list: List<SubAccountReceiveBean>,
    private val onReceive: (List<String>) -> Unit
) : Dialog(activity) {

    val binding = DialogSubAccountReceiveBinding.inflate(activity.layoutInflater)

    private val adapter = SubAccountAdapter(enableSelect, list) { onAccountClick(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.rvAccounts.layoutManager = LinearLayoutManager(context)
        binding.rvAccounts.adapter = adapter
        binding.btnConfirm.visibility = if (enableSelect) View.VISIBLE else View.GONE
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            val ids = list.filter { it.isSelected }.map { it.gameUserId }
            if (ids.isEmpty()) return@setOnClickListener
            dismiss()
            onReceive(ids)
        }
    }

    private fun canChoose(bean: SubAccountReceiveBean) = !bean.isReceived() && (!isCharge || bean.isStandard())

    private fun onAccountClick(position: Int) {
        val bean = list[position]
        if (!canChoose(bean)) return
        if (enableSelect) {
            bean.isSelected = !bean.isSelected
            adapter.notifyItemChanged(position)
        } else {
            dismiss()
            onReceive(listOf(bean.gameUserId))
        }
    }
}
