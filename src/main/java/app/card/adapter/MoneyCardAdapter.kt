/*
 * Shows money cards in a RecyclerView as a single-choice picker that tracks the chosen card by
 * cardId rather than by position. The first bind selects the first card and logs it. A later tap
 * on another card changes the selection, redraws every row, calls the callback and logs that
 * card's days. findSelectedCard and clearSelection let the owner read or reset the choice.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.holder.MoneyCardViewHolder
import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zero.bean.card.MoneyCardBean
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zerohly.databinding.ItemMoneyCardBinding

class MoneyCardAdapter(
    var data: List<MoneyCardBean>,
    val callback: (MoneyCardBean) -> Unit
) : RecyclerView.Adapter<MoneyCardViewHolder>() {

    /**
     * -1 means nothing is selected yet; the next bind then selects data[0].
     */
    private var selectedCardId: Int = -1

    override fun onBindViewHolder(holder: MoneyCardViewHolder, position: Int) {
        // This can only run when the list is non-empty, because RecyclerView binds nothing while
        // getItemCount is 0.
        if (selectedCardId == -1) {
            selectedCardId = data[0].cardId
            Tracker.smcardAmountButtonClickCount(InvestCardType.NORMAL, data[0].days)
        }

        holder.bind(data[position], selectedCardId == data[position].cardId)

        // The listener captures the bound position; notifyDataSetChanged in onCardClick rebinds
        // every row, which refreshes the captured positions.
        holder.binding.root.setOnClickListener{ view -> onCardClick(position, view) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MoneyCardViewHolder {
        return MoneyCardViewHolder(
            binding = ItemMoneyCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    private fun onCardClick(position: Int, view: View) {
        // A tap on the card that is already selected does nothing, so neither the callback nor the
        // tracker fires a second time.
        if (selectedCardId == data[position].cardId) {
            return
        }

        selectedCardId = data[position].cardId

        // Rebinds every row, so the old card loses its selected state and the new card gains it.
        notifyDataSetChanged()

        callback.invoke(data[position])

        Tracker.smcardAmountButtonClickCount(InvestCardType.NORMAL, data[position].days)
    }

    fun findSelectedCard(): MoneyCardBean? {
        // Returns null when nothing is selected or when the chosen cardId is no longer in data; if
        // ids repeat, the first match wins.
        return data.firstOrNull { it.cardId == selectedCardId }
    }

    fun clearSelection() {
        // Nothing is redrawn here; the next bind selects the first card again and logs it again.
        selectedCardId = -1
    }

}
