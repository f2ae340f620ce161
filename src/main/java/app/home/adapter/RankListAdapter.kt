/*
 * Feeds LoadMoreAdapter with rank rows. getSize reports data.size, bindItem hands each row its
 * Result by position, and every created RankListViewHolder receives tagId and tagName.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zero.bean.main.RankListBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.home.adapter.viewholder.RankListViewHolder
import com.dalsalor.zerohly.databinding.ItemRankBinding

class RankListAdapter(
    private val data: ArrayList<RankListBean.DataPage.Result>,
    private val tagId: Int,
    private val tagName: String
) : LoadMoreAdapter<RankListViewHolder>() {

    /**
     * Counts only the data rows, through LoadMoreAdapter's getSize hook.
     */
    override fun getSize(): Int = data.size

    override fun bindItem(holder: RankListViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RankListViewHolder {
        val binding = ItemRankBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Each row holder receives the same tagId and tagName given to this adapter.
        return RankListViewHolder(binding, tagId, tagName)
    }
}
