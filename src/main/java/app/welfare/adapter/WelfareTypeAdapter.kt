/*
 * Lists welfare categories. Each holder is created with its binding and the shared callback that
 * takes a WelfareTypeBean, and each bind hands the holder the category at its position.
 */
package app.welfare.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.welfare.WelfareTypeBean
import com.dalsalor.zero.main.welfare.adapter.viewholder.WelfareTypeListViewHolder

import com.dalsalor.zerohly.databinding.WelfareTypeListItemBinding

/**
 * 描述: 福利分类页面adapter
 */
class WelfareTypeAdapter(
    private val typeList: List<WelfareTypeBean>,
    private val callback: (WelfareTypeBean) -> Unit
) : RecyclerView.Adapter<WelfareTypeListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareTypeListViewHolder {
        val binding =
            WelfareTypeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WelfareTypeListViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: WelfareTypeListViewHolder, position: Int) {
        // Positions come from RecyclerView and stay below getItemCount, so indexing typeList stays
        // in range while the list is unchanged.
        holder.bind(typeList[position])
    }

    override fun getItemCount(): Int = typeList.size

}
