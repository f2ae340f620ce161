/*
 * Shows VoucherBase items in a RecyclerView, handing each holder both its item and the mode value
 * shared by the whole adapter.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.holder.VoucherViewHolder
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zerohly.databinding.ItemVoucherItemBinding

/**
 * mList and mode are mutable vars; a change to either reaches the rows only after they are
 * rebound, for example after the caller notifies the adapter.
 */
class VoucherAdapter(var mList: List<VoucherBase>, var mode: Int) : RecyclerView.Adapter<VoucherViewHolder>() {

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bind(mList[position], mode)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VoucherViewHolder {
        return VoucherViewHolder(
            binding = ItemVoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

}
