package com.dalsalor.zero.main.category.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.enums.TimeType
import com.dalsalor.zero.http.repository.ClassRepository
import com.dalsalor.zero.main.category.adapter.CategoryGamePagingAdapter
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.utils.paging.PagingLoadError
import com.dalsalor.zerohly.databinding.FragmentClassOpenServerBinding

/**
 * 分类-开服表: the games opening servers yesterday, today or tomorrow (today first), paged; a tap on a day shows its
 * list; a tap on a game opens it.
 */
class OpenServerFragment : BTBaseFragment() {

    companion object {
        fun newInstance(): OpenServerFragment = OpenServerFragment()
    }

    private lateinit var binding: FragmentClassOpenServerBinding
    private var source: LiveData<PagingData<CategoryGameBean>>? = null
    private val adapter = CategoryGamePagingAdapter { GameInfoActivity.jump(requireContext(), it.gameId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClassOpenServerBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvYesterday.setOnClickListener { selectDay(TimeType.YESTERDAY) }
        binding.tvToday.setOnClickListener { selectDay(TimeType.TODAY) }
        binding.tvTomorrow.setOnClickListener { selectDay(TimeType.TOMORROW) }
        adapter.addLoadStateListener { states ->
            val refresh = states.refresh
            binding.tvEmpty.visibility =
                if (refresh is LoadState.NotLoading && adapter.itemCount == 0 || refresh is LoadState.Error) View.VISIBLE else View.GONE
            if (refresh is LoadState.Error) binding.tvEmpty.text = PagingLoadError.from(refresh.error).message
        }
        return binding.root
    }

    override fun lazyLoad() {
        super.lazyLoad()
        selectDay(TimeType.TODAY)
    }

    private fun selectDay(timeType: TimeType) {
        for ((view, type) in listOf(binding.tvYesterday to TimeType.YESTERDAY, binding.tvToday to TimeType.TODAY,
            binding.tvTomorrow to TimeType.TOMORROW)) {
            view.isSelected = type == timeType
        }
        source?.removeObservers(viewLifecycleOwner)
        source = ClassRepository.getOpenServerGame(timeType, lifecycleScope).also { data ->
            data.observe(viewLifecycleOwner) { adapter.submitData(lifecycle, it) }
        }
    }
}
