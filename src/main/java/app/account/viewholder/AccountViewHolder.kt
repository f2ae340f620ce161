/*
 * Binds one account to its row layout through data binding. Row taps go through ClickDispatcher,
 * with this holder and the adapter's callback.
 */
package app.account.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.login.LoginData

import app.layout.ext.ClickDispatcher

import com.dalsalor.zerohly.databinding.AccountItemBinding

/**
 * 描述: 账号一栏
 */
class AccountViewHolder(
    private val binding: AccountItemBinding,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: LoginData.UserAccountData) {
        binding.data = data
        binding.root.setOnClickListener { ClickDispatcher.dispatchClick(this, onItemClick) }
    }

}
