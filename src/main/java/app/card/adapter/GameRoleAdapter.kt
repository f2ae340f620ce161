/*
 * Shows a list of MyGameRoleResult items in a RecyclerView. Each RoleViewHolder gets a freshly
 * inflated ItemGameRoleBinding, and the item at its position is bound to it.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.holder.RoleViewHolder
import com.dalsalor.zero.bean.game.MyGameRoleResult
import com.dalsalor.zerohly.databinding.ItemGameRoleBinding

/**
 * data is a public var, and nothing here calls a notify method, so a caller that replaces it must
 * notify the adapter before the list redraws.
 */
class GameRoleAdapter(var data: List<MyGameRoleResult>) : RecyclerView.Adapter<RoleViewHolder>() {

    override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoleViewHolder {
        return RoleViewHolder(
            binding = ItemGameRoleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
