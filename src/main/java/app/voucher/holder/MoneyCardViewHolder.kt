/*
 * Fills one money-card row from its bean. The selected state is passed in by the caller, not read
 * from the bean.
 */
package app.voucher.holder

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.card.MoneyCardBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemMoneyCardBinding

class MoneyCardViewHolder(var binding: ItemMoneyCardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: MoneyCardBean, selected: Boolean) {
        binding.tvCardName.text = data.cardName
        // The price string resource is parsed as HTML, so markup inside it styles the price.
        binding.tvPrice.text = Html.fromHtml(itemView.context.getString(R.string.price, data.cardPrice.toString()))
        binding.root.isSelected = selected
        binding.tvDayPrice.text = ResourceUtils.getString(R.string.one_day_yuan, data.pricePerDay.toString())
        // Both branches set the tick, so a recycled row never keeps an old mark.
        if (selected) {
            binding.ivSelected.visibility=View.VISIBLE
        }else{
            binding.ivSelected.visibility=View.GONE
        }
    }
}
