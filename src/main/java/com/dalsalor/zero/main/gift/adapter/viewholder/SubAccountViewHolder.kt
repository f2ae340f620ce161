package com.dalsalor.zero.main.gift.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.SubAccountItemBinding

/**
 * A game sub-account to receive for: its nickname, its received or recharge state and, when accounts are picked
 * several at a time (enableSelect), its selection mark.
 */
class SubAccountViewHolder(
    private val binding: SubAccountItemBinding,
    private val enableSelect: Boolean,
    itemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            ClickDispatcher.dispatch(this, itemClick)
        }
    }

    fun bind(bean: SubAccountReceiveBean) {
        binding.tvNickname.text = bean.nickname
        binding.ivSelect.setImageDrawable(bean.getSelectDrawable())
        binding.ivSelect.visibility = if (enableSelect && !bean.isReceived()) View.VISIBLE else View.GONE
        binding.tvStatus.text =
            if (bean.isReceived()) ResourceUtils.getString(R.string.received) else bean.getStatusText()
    }
}
