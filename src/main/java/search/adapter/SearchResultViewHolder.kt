/*
 * Binds one search-result row. Game name and discount text go through GameTextBinder with the
 * isBt() flag, and null strings become empty. A click opens the game detail screen, passes the
 * name and id to GGSMD, then reports the id to the hosting SearchActivity.
 */
package search.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.search.SearchBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.search.activity.SearchActivity
import com.dalsalor.zerohly.databinding.SearchResultItemBinding
import ui.click.DebouncedClickListener

class SearchResultViewHolder constructor(private val binding: SearchResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: SearchBean, position: Int) {
        GameTextBinder.bindGameName(binding.tvGameName, data.gameName?:"",data.isBt())
        binding.data = data
        binding.executePendingBindings()
        val gameId = data.gameId
        binding.root.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                GameInfoActivity.jump(
                    itemView.context,
                    gameId
                )
                // The cast after this call requires the holder's context to be a SearchActivity;
                // any other host throws ClassCastException on click.
                GGSMD.searchResultListClickCount(data.gameName, gameId)
                (itemView.context as SearchActivity).report(gameId)
            }
        })
        GameTextBinder.bindDiscount(binding.tvDiscount, data.discountFirst?:"", data.isBt())
    }
}
