/*
 * Shows gifts and vouchers in one RecyclerView, choosing the row type from each item's class.
 * Voucher items get a VoucherViewHolder and every other item gets a GiftViewHolder. Both holders
 * receive their receive and detail callbacks when they are created, so onBindViewHolder only
 * supplies the item.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.main.home.adapter.viewholder.GiftViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.VoucherViewHolder
import com.dalsalor.zerohly.databinding.ItemGame2Binding
import com.dalsalor.zerohly.databinding.ItemVoucherBinding

class GiftVoucherAdapter(
    val data: List<Any>,
    val onReceiveGift: (GiftBean) -> Unit,
    val onReceiveVoucher: (VoucherBase) -> Unit,
    val giftDetail: (GiftBean) -> Unit,
    val voucherDetail: (VoucherBase) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a VoucherBase is given the gift type, even when it is not a
        // GiftBean.
        return if (data[position] is VoucherBase) VOUCHER else GIFT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when(holder) {
            is VoucherViewHolder -> {
                // This cast cannot fail, because only VoucherBase items get the VOUCHER type that
                // creates this holder.
                holder.bind(item as VoucherBase)
            }
            is GiftViewHolder -> {
                // An item of the gift type that is not a GiftBean is skipped, and the holder keeps
                // whatever it showed before.
                if (item is GiftBean) {
                    holder.bind(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch covers GIFT and any other type value.
        return when(viewType) {
            VOUCHER -> VoucherViewHolder(
                    binding = ItemVoucherBinding.inflate(inflater, parent, false),
                    receiveVoucher = onReceiveVoucher,
                    receiveDetail = voucherDetail
            )
            else -> GiftViewHolder(
                binding = ItemGame2Binding.inflate(inflater, parent, false),
                receiveGift = onReceiveGift,
                giftDetail = giftDetail
            )
        }
    }

    companion object {
        /**
         * These ids only need to differ from each other, and they are used only inside this
         * adapter.
         */
        private const val VOUCHER = 1
        private const val GIFT = 2
    }

}
