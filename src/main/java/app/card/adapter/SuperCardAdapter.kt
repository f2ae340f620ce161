/*
 * Shows super cards as a single-choice picker keyed by cardId, with an optional label that applies
 * to every row. The first bind selects the first card and logs it with the SUPER type. A tap on
 * another card stores its id, passes the card to the callback, redraws all rows and logs its days.
 * findSelectedCard, clearSelection and setShowLabel let the owner read the choice, reset it or
 * toggle the label.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.holder.SuperCardViewHolder
import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zero.bean.card.SuperCardBean
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zerohly.databinding.ItemSuperCardItemBinding

class SuperCardAdapter(
    var data: List<SuperCardBean>,
    val callback: (SuperCardBean) -> Unit
) : RecyclerView.Adapter<SuperCardViewHolder>() {

    /**
     * -1 marks that nothing is selected; the next bind then picks data[0].
     */
    private var selectedCardId: Int = -1
    /**
     * The same flag is passed to every row in onBindViewHolder.
     */
    private var showLabel: Boolean = false

    override fun onBindViewHolder(holder: SuperCardViewHolder, position: Int) {
        if (selectedCardId == -1) {
            selectedCardId = data[0].cardId
            Tracker.smcardAmountButtonClickCount(InvestCardType.SUPER, data[0].days)
        }

        holder.bind(data[position], selectedCardId == data[position].cardId, showLabel)

        holder.binding.root.setOnClickListener{view -> onCardClick(position, view)}
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SuperCardViewHolder {
        return SuperCardViewHolder(
            binding = ItemSuperCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    private fun onCardClick(position: Int, view: View) {
        if (selectedCardId == data[position].cardId) {
            return
        }

        selectedCardId = data[position].cardId

        // Unlike the money card list, the callback runs before the redraw, though the new id is
        // already stored when it runs.
        callback.invoke(data[position])

        notifyDataSetChanged()

        Tracker.smcardAmountButtonClickCount(InvestCardType.SUPER, data[position].days)
    }

    fun findSelectedCard(): SuperCardBean? {
        return data.firstOrNull { it.cardId == selectedCardId }
    }

    fun clearSelection() {
        // Nothing is redrawn here; the next bind selects the first card again and logs it.
        selectedCardId = -1
    }

    fun setShowLabel(show: Boolean) {
        // The value is only stored; rows read it on their next bind, so the change shows only
        // after the adapter is notified.
        showLabel = show
    }

}
