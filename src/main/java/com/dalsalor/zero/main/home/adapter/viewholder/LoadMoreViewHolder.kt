/*
 * Shows the load-more footer for a RecommendLoadBean status. Statuses 0 and 1 keep the progress
 * bar visible with different prompt strings, and status 2 hides it and shows the no-more text.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.home.model.RecommendLoadBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemLoadingBinding
import app.layout.ext.ResourceUtils

class LoadMoreViewHolder(
    private var binding: ItemLoadingBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both views are looked up once from the binding when the holder is created.
     */
    private var progressBar: ProgressBar = binding.loadNextPageProgress

    private var loadText: TextView = binding.loadNextPageText

    fun bind(loadBean: RecommendLoadBean) {
        // Any status other than 0, 1 or 2 changes nothing, so the footer keeps whatever the
        // previous bind showed.
        when(loadBean.status) {
            0 -> {
                progressBar.visibility = View.VISIBLE
                loadText.text = ResourceUtils.getString(R.string.pull_up_to_load_more)
            }
            1 -> {
                progressBar.visibility = View.VISIBLE
                loadText.text = ResourceUtils.getString(R.string.loading_more_data)
            }

            2 -> {
                progressBar.visibility = View.GONE
                loadText.text = ResourceUtils.getString(R.string.no_more)
            }
            else -> {}
        }
    }
}
