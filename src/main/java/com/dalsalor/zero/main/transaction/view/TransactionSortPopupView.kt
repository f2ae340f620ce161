/*
 * Shows the sort options in a focusable popup that closes on outside touch and wraps its content.
 * Taps from the adapter callback become a new index and the index of the option currently
 * selected. updateSelection changes the isSelected flags only when the listener accepts the
 * choice. The adapter is built from the same sortData list, so flag changes here show in its rows.
 */
package com.dalsalor.zero.main.transaction.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx
import com.dalsalor.zero.bean.transaction.TransactionSortBean
import com.dalsalor.zero.main.transaction.adapter.TransactionSortAdapter
import com.dalsalor.zerohly.databinding.PopupTransactionSortBinding

class TransactionSortPopupView(
    private val sortData: List<TransactionSortBean>,
    private val context: Context
) : PopupWindow() {

    private val binding = PopupTransactionSortBinding.inflate(LayoutInflater.from(context))
    private val adapter = TransactionSortAdapter(sortData)

    private var selectListener: ((TransactionSortBean) -> Boolean)? = null

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        elevation = dpToPx(5).toFloat()
        isFocusable = true
        isOutsideTouchable = true
        isTouchable = true

        initRecyclerView()
    }


    private fun initRecyclerView() {
        adapter.setCallback { position ->
            var selectPosition = 0
            var oldSelectPosition = -1
            var clickPosition = -1
            // 点击的是已选中项时直接使用该位置，否则使用点击位置
            run breaking@{
                sortData.forEach {
                    if (it.isSelected && selectPosition == position) {
                        return@breaking
                    }
                    if (it.isSelected) {
                        oldSelectPosition = selectPosition
                    }

                    if (position == selectPosition) {
                        clickPosition = selectPosition
                    }
                    selectPosition++
                }
                // This line runs only when the loop finishes. clickPosition stays -1 if the
                // position is outside sortData, and updateSelection ignores that.
                selectPosition = clickPosition
            }

            // 修改状态
            updateSelection(selectPosition, oldSelectPosition)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SortDividerDecoration())
    }

    fun setOnSelectListener(callback: (TransactionSortBean) -> Boolean) {
        this.selectListener = callback
    }

    /**
     *
     * 选中某一项，回调返回true时修改选中和未选中的view的状态
     *
     */
    private fun updateSelection(newSelectPosition: Int,  oldSelectPosition:Int) {

        if (newSelectPosition == -1) {
            return
        }

        // A null listener counts as a rejection, so nothing changes until setOnSelectListener has
        // been called.
        if (selectListener?.invoke(sortData[newSelectPosition]) == true) {
            sortData[newSelectPosition].isSelected = true
            adapter.notifyItemChanged(newSelectPosition)

            // old is -1 when the tapped row was already selected, so only that row is refreshed.
            if (oldSelectPosition != -1) {
                sortData[oldSelectPosition].isSelected = false
                adapter.notifyItemChanged(oldSelectPosition)
            }
        }
    }
}
