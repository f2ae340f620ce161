/*
 * Lists SubjectListBean items and hands onItemClick to each holder when it is created. setSubjects
 * swaps in a new list and redraws every row, since there is no per-item change tracking.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.home.adapter.viewholder.SubjectListViewHolder
import com.dalsalor.zero.main.home.model.SubjectListBean
import com.dalsalor.zerohly.databinding.ItemSubjectBinding

class SubjectAdapter(
    private var data: List<SubjectListBean>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SubjectListViewHolder>() {

    override fun onBindViewHolder(holder: SubjectListViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectListViewHolder =
        SubjectListViewHolder(
            ItemSubjectBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick
        )

    override fun getItemCount(): Int = data.size

    /**
     * 更新数据，重新刷新UI
     */
    fun setSubjects(newData:List<SubjectListBean>){
        // Keeps the caller's list reference as given, without copying it.
        this.data = newData
        // The whole list is redrawn, because the change between the old and new lists is not
        // computed.
        this.notifyDataSetChanged()
    }
}
