/*
 * Binds one card row. The bean's isChecked flag drives both the selected state and the tick, and
 * taps go to the lambda the owner supplies.
 */
package app.voucher.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.card.ZeroCardBean
import com.dalsalor.zerohly.databinding.ItemZeroCardItemBinding

class CardViewHolder(
    val binding: ItemZeroCardItemBinding,
    private val onItemClick: (ZeroCardBean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private fun onCardClick(data: ZeroCardBean, it: View) {
        onItemClick(data)
    }

    fun bind(data: ZeroCardBean) {
        binding.data = data
        binding.layoutCard.isSelected = data.isChecked
        binding.ivCardSelected.visibility = if (data.isChecked) View.VISIBLE else View.GONE
        data.everydayPtbNum.toString()
        // The listener is set again on every bind, so a recycled row reports the card it now
        // shows.
        binding.layoutCard.setOnClickListener { onCardClick(data, it) }
    }
}
