/*
 * Lays out an optional invest-card row at position 0, ahead of the voucher rows. Once a card is
 * set, headerCount shifts every voucher position by one. Every voucher holder shares one handler:
 * it first calls GGSMD with the game name, the game id and the voucher id, then passes that id to
 * receive.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.handler.GetVoucherHandler
import app.voucher.holder.InvestCardViewHolder
import app.voucher.holder.VoucherListViewHolder
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zerohly.databinding.ItemInvestCardBinding
import com.dalsalor.zerohly.databinding.ItemVoucherListBinding

/**
 * A game's vouchers, under the user's invest card once it is set. The receive button of a row hands the voucher's
 * id to receive.
 */
class VoucherListAdapter(
    private val receive: (Int) -> Unit,
    private val data: List<VoucherBase>,
    private val gameId: Int,
    private val gameName: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var investCard: InvestCard? = null

    private val getVoucher = GetVoucherHandler {
        GGSMD.detailsPageVoucherReceiveButtonClickCount(gameName, gameId, it.id)
        receive(it.id)
    }

    fun setInvestCard(investCard: InvestCard) {
        this.investCard = investCard
        // A full refresh, since adding the card moves every voucher row down by one.
        notifyDataSetChanged()
    }

    private fun headerCount() = if (investCard == null) 0 else 1

    override fun getItemCount(): Int = data.size + headerCount()

    /**
     * With a card and 3 vouchers, position 0 is the card and positions 1 to 3 are vouchers.
     */
    override fun getItemViewType(position: Int): Int = if (position < headerCount()) TYPE_CARD else TYPE_VOUCHER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_CARD) {
            InvestCardViewHolder(ItemInvestCardBinding.inflate(inflater, parent, false))
        } else {
            VoucherListViewHolder(ItemVoucherListBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InvestCardViewHolder -> investCard?.let { holder.bind(it) }
            is VoucherListViewHolder -> {
                // With a card set, position 2 maps to data[1]. The holder receives this data
                // index, not the adapter position.
                val index = position - headerCount()
                holder.bind(data[index], getVoucher, index, SOURCE_PAGE)
            }
        }
    }

    companion object {
        private const val TYPE_CARD = 1
        private const val TYPE_VOUCHER = 2
        private const val SOURCE_PAGE = "voucher_list"
    }
}
