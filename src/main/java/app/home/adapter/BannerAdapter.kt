/*
 * Shows one selectable item per entry in data.bannerList, or no items when that list is null, and
 * highlights the index last passed to setSelectedPosition. Selection happens in two steps.
 * setSelectedPosition records the target and asks for the old and new rows to be rebound.
 * onBindViewHolder then clears the old row and, when it binds the target row, marks that row as
 * the active one.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.home.adapter.viewholder.CheckableViewHolder
import com.dalsalor.zero.main.home.model.RecomTopResult
import com.dalsalor.zerohly.databinding.ItemBannerBinding

/**
 * 大banner 下面的 小banner
 */
class BannerAdapter(private val data: RecomTopResult) :
    RecyclerView.Adapter<CheckableViewHolder>() {

    /**
     * Index of the row currently drawn as selected. It only changes when the target row is
     * actually bound.
     */
    private var activePosition = RecyclerView.NO_POSITION

    /**
     * Index requested through setSelectedPosition; the highlight moves here on the next bind.
     */
    private var targetPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: CheckableViewHolder, position: Int) {
        // Handles the previously active row after the target has moved. For example, with active 2
        // and target 3, rebinding row 2 clears it.
        if (position == activePosition && position != targetPosition) {
            holder.setSelected(false)
        } else if (position == targetPosition) {
            activePosition = position
            holder.setSelected(true)
        } else {
            holder.setSelected(false)
        }
    }

    override fun getItemCount(): Int = data.bannerList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckableViewHolder(binding)
    }

    fun setSelectedPosition(position: Int) {
        targetPosition = position
        // Before any row has been selected, activePosition is still NO_POSITION, so there is no
        // old row to clear.
        if (activePosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(activePosition)
        }
        notifyItemChanged(targetPosition)
    }
}
