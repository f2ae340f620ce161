/*
 * Shows the list of games a search found, with one SearchResultViewHolder per game in list order;
 * the holder fills in the row.
 */
package search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.search.SearchBean
import com.dalsalor.zerohly.databinding.SearchResultItemBinding

/** The games a search found. */
class SearchResultAdapter(private val games: List<SearchBean>) : RecyclerView.Adapter<SearchResultViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder =
        SearchResultViewHolder(SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The position is passed along with the game, so the holder can use the row's index as well as
     * its data.
     */
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) = holder.bind(games[position], position)

    override fun getItemCount(): Int = games.size
}
