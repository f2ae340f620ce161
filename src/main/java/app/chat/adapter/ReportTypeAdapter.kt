/*
 * Shows the entries of reportTypeList, passing each holder its ReportTypeBean together with the
 * current click listener on every bind.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.ReportTypeBean
import com.dalsalor.zero.main.im.adapter.viewholder.ReportTypeViewHolder
import com.dalsalor.zerohly.databinding.ReportTypeBinding

/**
 * 举报类型
 */
class ReportTypeAdapter(private val reportTypeList: List<ReportTypeBean>) :
    RecyclerView.Adapter<ReportTypeViewHolder>() {

    /**
     * Null until setClickListener is called; the value is passed at bind time, so rows bound
     * earlier pick up a new listener only on a later rebind.
     */
    private var clickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportTypeViewHolder {
        val binding = ReportTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReportTypeViewHolder, position: Int) {
        holder.bind(reportTypeList[position], clickListener)
    }

    fun setClickListener(block: (Int) -> Unit) {
        this.clickListener = block
    }

    override fun getItemCount(): Int = reportTypeList.size
}
