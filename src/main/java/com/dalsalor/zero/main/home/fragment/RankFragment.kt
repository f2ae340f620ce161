/*
 * Ranking tab. loadRankTags fills the tag row, and choosing a tag resets games and page, installs
 * a new RankListAdapter over the games list and requests page 1. Each page result is appended to
 * games, and page advances only after a full page. The footer callback reads page when it fires,
 * so it asks for the page after the last full one.
 */
package com.dalsalor.zero.main.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.adapter.RankListAdapter
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.bean.main.RankListBean
import com.dalsalor.zero.bean.main.RankTagBean
import com.dalsalor.zero.main.home.viewmodel.RankViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentRankBinding

/**
 * 排行榜: the ranking lists (tags) in a row; the selected one's games, ten a page, paged by the load-more footer.
 */
class RankFragment : BTBaseFragment() {

    companion object {
        fun newInstance(): RankFragment = RankFragment()
    }

    private lateinit var binding: FragmentRankBinding
    private lateinit var viewModel: RankViewModel
    /**
     * The adapter holds this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private val games = ArrayList<RankListBean.DataPage.Result>()
    private var tag: RankTagBean.DataList? = null
    /**
     * The page number is 1-based and names the next page to request.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRankBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewModel = ViewModelProvider(this)[RankViewModel::class.java]
        viewModel.rankTagData.observe(viewLifecycleOwner) { showTags(it) }
        viewModel.rankListData.observe(viewLifecycleOwner) { showPage(it) }
        return binding.root
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Tags are requested from lazyLoad, not onCreateView.
        viewModel.loadRankTags()
    }

    private fun showTags(result: RankTagBean) {
        // A failed or empty tag list leaves the row as it was.
        if (result.isFail || result.dataList.isEmpty()) {
            showEmpty(result.message)
            return
        }
        binding.tagLayout.removeAllViews()
        result.dataList.forEach { rankTag ->
            val view = layoutInflater.inflate(R.layout.item_rank_tag, binding.tagLayout, false) as TextView
            view.text = rankTag.name
            view.setOnClickListener { selectTag(rankTag) }
            binding.tagLayout.addView(view)
        }
        // The first tag is selected by default.
        selectTag(result.dataList[0])
    }

    private fun selectTag(rankTag: RankTagBean.DataList) {
        tag = rankTag
        for (i in 0 until binding.tagLayout.childCount) {
            val view = binding.tagLayout.getChildAt(i) as TextView
            // Selection compares the text with the tag name, so tags sharing a name would all be
            // marked.
            view.isSelected = view.text == rankTag.name
        }
        GGSMD.leaderBoardLabelPageViewCount(rankTag)
        games.clear()
        page = 1
        // A new adapter per tag also resets the footer state.
        binding.recyclerView.adapter = RankListAdapter(games, rankTag.id, rankTag.name).apply {
            setFooterCallback { viewModel.loadGamePage(page, rankTag.id) }
        }
        binding.tvEmpty.visibility = View.GONE
        viewModel.loadGamePage(page, rankTag.id)
    }

    private fun showPage(result: RankListBean) {
        // A page that arrives before any tag is chosen has no adapter and is dropped.
        val adapter = binding.recyclerView.adapter as? RankListAdapter ?: return
        if (result.isFail) {
            adapter.setFooterEmpty(false)
            showEmpty(result.message)
            return
        }
        val rows = result.dataPage.result
        games.addAll(rows)
        // The footer row comes with the first rows, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
        // A page shorter than the page size is the last one.
        if (rows.size >= PAGE_SIZE) {
            page++
            adapter.toggleFooterLoading()
        } else {
            adapter.setFooterLoading(true)
        }
        binding.tvEmpty.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showEmpty(message: String?) {
        if (games.isEmpty()) binding.tvEmpty.visibility = View.VISIBLE
        showToast(message ?: getString(R.string.system_error))
    }
}

/**
 * A full page has ten rows, and any page with fewer ends the paging.
 */
private const val PAGE_SIZE = 10
