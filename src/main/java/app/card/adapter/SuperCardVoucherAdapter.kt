/*
 * Shows super card vouchers in a RecyclerView, one SuperCardVoucherViewHolder per item. Each item
 * is handed to its holder's bind, and the adapter sets up no click handling of its own.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.holder.SuperCardVoucherViewHolder
import com.dalsalor.zero.bean.card.SuperCardVoucherBean
import com.dalsalor.zerohly.databinding.ItemSuperCardVoucherBinding

/**
 * Assigning a new data list does not refresh the view; the caller has to notify the adapter
 * afterwards.
 */
class SuperCardVoucherAdapter(var data: List<SuperCardVoucherBean>) : RecyclerView.Adapter<SuperCardVoucherViewHolder>() {

    override fun onBindViewHolder(holder: SuperCardVoucherViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SuperCardVoucherViewHolder {
        return SuperCardVoucherViewHolder(
           binding = ItemSuperCardVoucherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
