/*
 * Shows the invest card through an InvestCardState, using the current value from
 * InvestCardManager, and a tap on the card calls PersonalFragment.jump. bindInvestCard reads that
 * value only when it is called, so it must be called again to show later changes.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import state.InvestCardState
import com.dalsalor.zerohly.databinding.ItemInvestCardBinding
import com.dalsalor.zero.main.home.fragment.PersonalFragment
import com.dalsalor.zero.manager.InvestCardManager

class InvestCardViewHolder(
    val mBinding: ItemInvestCardBinding,
) {

    private val investCardState = InvestCardState()

    init {
        mBinding.investCardState = investCardState
        mBinding.cardView.setOnClickListener {
            PersonalFragment.jump(it.context)
        }
    }

    fun bindInvestCard() {
        val card = InvestCardManager.getInstance().investCardData.value
        investCardState.bind(card)
    }
}
