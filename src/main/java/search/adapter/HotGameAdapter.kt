/*
 * Shows a fixed list of hot-search games, with one HotGameViewHolder per game in list order; the
 * holder does all the binding.
 */
package search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.search.SearchBean
import com.dalsalor.zerohly.databinding.HotGameItemBinding

/** The hot-search games, in rank order. */
class HotGameAdapter(private val games: List<SearchBean>) : RecyclerView.Adapter<HotGameViewHolder>() {

    /**
     * The binding is inflated without attaching it to the parent, because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotGameViewHolder =
        HotGameViewHolder(HotGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HotGameViewHolder, position: Int) = holder.bind(games[position])

    override fun getItemCount(): Int = games.size
}
