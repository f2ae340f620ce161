/*
 * Footer row that shows load-more progress, chosen by an integer state.
 */
package app.voucher.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.LoadMoreFooterBinding

class LoadingViewHolder(var binding: LoadMoreFooterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * State 1 shows the spinner with a loading label. State 2 hides the spinner and shows a
     * no-more label. State 4 hides the whole footer. Any other value leaves the views as they
     * were.
     */
    fun setState(state: Int) {
        when (state) {
            1 -> {
                binding.layoutLoadMore.visibility = View.VISIBLE
                binding.pbLoading.visibility = View.VISIBLE
                binding.tvLoadMore.text = itemView.context.getString(R.string.loading)
            }
            2 -> {
                binding.layoutLoadMore.visibility = View.VISIBLE
                binding.pbLoading.visibility = View.GONE
                binding.tvLoadMore.text = itemView.context.getString(R.string.not_more)
            }
            4 -> binding.layoutLoadMore.visibility = View.GONE
        }
    }

    companion object {

    }
}
