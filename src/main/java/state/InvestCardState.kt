package state

import androidx.databinding.ObservableField
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zerohly.R

/** What the invest-card page of the home pager shows: whether the user holds a card. */
class InvestCardState {
    val statusText = ObservableField<String>()

    fun bind(card: InvestCard?) {
        statusText.set(ResourceUtils.getString(if (card?.openCard == true) R.string.invest_card_opened else R.string.invest_card_not_opened))
    }
}
