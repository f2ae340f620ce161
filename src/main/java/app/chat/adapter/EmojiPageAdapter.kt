/*
 * Splits emojis into pages: each element of emojiList is one page's list of EmojiBean, which
 * EmojiPanelViewHolder.bindEmojis displays. clickCallback is given to every holder when it is
 * created, so taps inside any page reach the caller. emojiList is a var, and replacing it shows
 * only after the adapter is notified.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.EmojiBean
import com.dalsalor.zero.main.im.adapter.viewholder.EmojiPanelViewHolder
import com.dalsalor.zerohly.databinding.EmojiPageItemBinding

class EmojiPageAdapter(var emojiList: List<List<EmojiBean>>, val clickCallback: (EmojiBean) -> Unit) : RecyclerView.Adapter<EmojiPanelViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiPanelViewHolder {
        val viewBinding = EmojiPageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return EmojiPanelViewHolder(viewBinding, clickCallback)
    }

    override fun onBindViewHolder(holder: EmojiPanelViewHolder, position: Int) {
        holder.bindEmojis(emojiList[position])
    }

    override fun getItemCount(): Int {
        return emojiList.size
    }
}
