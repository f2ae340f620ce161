/*
 * Shows zero cards in a RecyclerView. Each CardViewHolder receives the click callback when it is
 * created and its item each time it is bound.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.holder.CardViewHolder
import com.dalsalor.zero.bean.card.ZeroCardBean
import com.dalsalor.zerohly.databinding.ItemZeroCardItemBinding

class ZeroCardAdapter(
    val mData: List<ZeroCardBean>,
    val onItemClick: (ZeroCardBean) -> Unit
) : RecyclerView.Adapter<CardViewHolder>() {

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CardViewHolder {
        // The callback is wired once per holder rather than on each bind, so a recycled holder
        // keeps the same callback.
        return CardViewHolder(
            binding = ItemZeroCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick = onItemClick
        )
    }

    override fun getItemCount(): Int {
        return mData.size
    }

}
