/*
 * Shows the open-server games of one day in a paged list, with a row of recommended games above
 * it. onCreateView wires the day buttons and a load-state listener that drives the empty/error
 * text. lazyLoad then selects today and fetches the recommended games. It needs binding and
 * viewLifecycleOwner, so it must run after the view exists. selectDay swaps the observed paging
 * source, and the adapter is kept across view re-creations.
 */
package com.dalsalor.zero.main.category.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.enums.TimeType
import com.dalsalor.zero.http.repository.ClassRepository
import com.dalsalor.zero.main.category.adapter.CategoryGamePagingAdapter
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.utils.paging.PagingLoadError
import com.dalsalor.zerohly.databinding.CategoryRecommendGameBinding
import com.dalsalor.zerohly.databinding.FragmentClassOpenServerBinding
import kotlinx.coroutines.launch

/**
 * 分类-开服表: the games opening servers yesterday, today or tomorrow (today first), paged, under the recommended
 * games; a tap on a day shows its list; a tap on a game opens it.
 */
class OpenServerFragment : BTBaseFragment() {

    companion object {
        fun newInstance(): OpenServerFragment = OpenServerFragment()
    }

    private lateinit var binding: FragmentClassOpenServerBinding
    /**
     * The paging stream of the day now shown; selectDay replaces it.
     */
    private var source: LiveData<PagingData<CategoryGameBean>>? = null
    /**
     * The listener is kept so a re-created view can take the old one off the long-lived adapter.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * The adapter is a fragment field, so it outlives the view. The click reads the context only
     * when tapped.
     */
    private val adapter = CategoryGamePagingAdapter { GameInfoActivity.jump(requireContext(), it.gameId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClassOpenServerBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Each day button logs its TimeType, then shows that day.
        for ((view, type) in days()) {
            view.setOnClickListener {
                Tracker.classifyOpenserverListDatebuttonClickCount(type)
                selectDay(type)
            }
        }
        // Without this removal, every new view would add another listener bound to a stale
        // binding.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        // The empty text shows when a refresh finished with 0 items or failed; it stays hidden
        // while loading. Since && binds tighter than ||, a failed refresh shows it whatever the
        // item count. For example, NotLoading with 0 items gives VISIBLE, and Loading gives GONE.
        val listener: (CombinedLoadStates) -> Unit = { states ->
            val refresh = states.refresh
            binding.tvEmpty.visibility =
                if (refresh is LoadState.NotLoading && adapter.itemCount == 0 || refresh is LoadState.Error) View.VISIBLE else View.GONE
            if (refresh is LoadState.Error) binding.tvEmpty.text = PagingLoadError.from(refresh.error).message
        }
        loadStateListener = listener
        adapter.addLoadStateListener(listener)
        return binding.root
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Today is loaded first, as the default day.
        selectDay(TimeType.TODAY)
        // The request runs in the view's scope, so it is cancelled with the view. A failed result
        // leaves the recommend area untouched.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ClassRepository.getOpenServerRecommendGames(HashMap())
            // Null data counts as an empty list, which hides the recommend block.
            if (result.isSuccess) showRecommendGames(result.data.orEmpty())
        }
    }

    /**
     * Pairs each day view with its TimeType, for both the click wiring and the highlight.
     */
    private fun days() = listOf(binding.tvYesterday to TimeType.YESTERDAY, binding.tvToday to TimeType.TODAY,
        binding.tvTomorrow to TimeType.TOMORROW)

    /** 猜你喜欢: the recommended games in a row above the list; a tap opens the game. */
    private fun showRecommendGames(games: List<CategoryGameBean>) {
        // The old rows are cleared so a repeat call does not stack duplicates.
        binding.layoutRecommendGames.removeAllViews()
        for (game in games) {
            // Attaching to the parent adds the row directly.
            val view = CategoryRecommendGameBinding.inflate(layoutInflater, binding.layoutRecommendGames, true)
            view.tvGameName.text = game.gameName
            view.root.setOnClickListener {
                Tracker.classifyOpenserverListHotgameClickCount(game.gameId, game.gameName)
                GameInfoActivity.jump(requireContext(), game.gameId)
            }
        }
        binding.layoutRecommend.visibility = if (games.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun selectDay(timeType: TimeType) {
        for ((view, type) in days()) {
            // Exactly one day view ends up selected.
            view.isSelected = type == timeType
        }
        // Detaches the previous day's stream so its pages stop reaching the adapter.
        source?.removeObservers(viewLifecycleOwner)
        // The new day's PagingData replaces the adapter's content through submitData.
        source = ClassRepository.getOpenServerGame(timeType, lifecycleScope).also { data ->
            data.observe(viewLifecycleOwner) { adapter.submitData(lifecycle, it) }
        }
    }
}
