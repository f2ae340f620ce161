/*
 * Lists user accounts in a RecyclerView. Each holder gets its own AccountItemBinding and the
 * shared click callback when it is created, and gets the account at its position on each bind.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.login.LoginData

import app.account.viewholder.AccountViewHolder

import com.dalsalor.zerohly.databinding.AccountItemBinding

class AccountListAdapter(
    private val accountList: List<LoginData.UserAccountData>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<AccountViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // Parent is passed only for layout params. RecyclerView attaches the row itself, so
        // attachToParent is false.
        val itemBinding =
            AccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(itemBinding, onItemClick)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(accountList[position])
    }

    override fun getItemCount() = accountList.size
}
