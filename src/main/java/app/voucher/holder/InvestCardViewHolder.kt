/*
 * Binds an investment card row. A tap on an opened card goes to a web detail page, otherwise it
 * goes to the subscribe screen, and a click event is logged either way.
 */
package app.voucher.holder

import android.app.Activity
import android.view.View
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.CommonVH
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zero.main.user.activity.SubscribeInvestActivity
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zerohly.databinding.ItemInvestCardBinding
import state.InvestCardState

class InvestCardViewHolder(
    mBinding: ItemInvestCardBinding
) : CommonVH<ItemInvestCardBinding>(mBinding) {

    var binding = mBinding

    fun onCardClick(investCard: InvestCard, view: View) {
        // Both branches cast the holder's context to Activity, so it must be one.
        if (investCard.openCard) {
            WebActivity.jump(
                itemView.context as Activity,
                "https://share.example/savemoney/card/detail"
            )
        } else {
            SubscribeInvestActivity.jump(itemView.context as Activity)
        }
        GGSMD.detailspageSmcardButtonClickCount()
    }

    fun bind(investCard: InvestCard) {
        binding.investCard = investCard
        // A fresh InvestCardState is built and filled from the card on each bind, so no state
        // carries over between recycled rows.
        binding.investCardState = InvestCardState().apply { bind(investCard) }
        mbinding.executePendingBindings()
        binding.root.setOnClickListener { onCardClick(investCard, it) }
    }

}
