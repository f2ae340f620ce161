/*
 * Lists a record list that the caller owns, followed by one footer row, or nothing at all while
 * that list is empty. The footer's text and spinner follow lastPage. Each time the footer is
 * attached to the window while lastPage is false, the listener's onLoadMore runs, so scrolling to
 * the end asks for the next page. The caller adds to the same list, notifies the adapter, and
 * calls setLastPage(true) once no page is left.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.getString
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawRecordBean
import com.dalsalor.zero.main.withdraw.activity.BalanceDetailActivity
import com.dalsalor.zero.utils.BigDecimalUtils
import com.dalsalor.zero.utils.DateUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FooterLoadingBinding
import com.dalsalor.zerohly.databinding.ItemWithdrawRecordBinding
import listener.OnLoadMoreListener

/**
 * The rows of the earnings ledger and, after them, a load-more footer (view type 100). The footer asks the listener
 * for the next page when it comes into view, until setLastPage(true). A tap on a row opens its detail.
 */
class WithdrawRecordAdapter(private val items: List<ProfitWithdrawRecordBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var loadMoreListener: OnLoadMoreListener? = null
    private var lastPage = false

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun setLastPage(isLastPage: Boolean) {
        lastPage = isLastPage
        // The footer sits at position items.size, so only that row is redrawn. With no items there
        // is no footer to update.
        if (items.isNotEmpty()) notifyItemChanged(items.size)
    }

    /**
     * Ten records give 11 rows, the last of them the footer. Zero records give 0 rows, so no
     * footer appears and no page is asked for.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int): Int = if (position >= items.size) TYPE_FOOTER else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOOTER) {
            FooterHolder(FooterLoadingBinding.inflate(inflater, parent, false))
        } else {
            RecordHolder(ItemWithdrawRecordBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecordHolder -> holder.bind(items[position])
            is FooterHolder -> holder.bind(lastPage)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs on every attach, not only the first, so a footer that scrolls out and back in asks
        // again unless lastPage is set.
        if (holder is FooterHolder && !lastPage) {
            loadMoreListener?.onLoadMore()
        }
    }

    class RecordHolder(private val binding: ItemWithdrawRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(record: ProfitWithdrawRecordBean) {
            binding.tvType.text = record.typeName
            binding.tvTime.text = DateUtils.formatDateTime(record.createTime)
            val money = BigDecimalUtils.formatTwoDecimals(record.money)
            // Zero and positive amounts get a leading plus; a negative amount is shown as
            // formatted.
            binding.tvMoney.text = if (record.money >= 0) "+$money" else money
            binding.root.setOnClickListener { BalanceDetailActivity.jump(it.context, record) }
        }
    }

    class FooterHolder(private val binding: FooterLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(lastPage: Boolean) {
            binding.progressBar.visibility = if (lastPage) android.view.View.GONE else android.view.View.VISIBLE
            binding.tvMessage.text = (if (lastPage) R.string.paging_no_more else R.string.paging_loading).getString()
        }
    }

    companion object {
        const val TYPE_FOOTER = 100
    }
}
