package state

import androidx.databinding.ObservableField
import com.dalsalor.zero.bean.gift.GiftBean

/** What a gift row shows: its name and content. */
class GiftState {
    val name = ObservableField<String>()
    val content = ObservableField<String>()

    fun bind(gift: GiftBean) {
        name.set(gift.name)
        content.set(gift.content)
    }
}
