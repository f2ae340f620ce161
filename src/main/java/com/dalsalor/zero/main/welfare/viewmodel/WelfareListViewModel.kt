/*
 * Loads a game's welfare list and flattens it into one mixed display list of type headers, group
 * titles, content items and expand items, published through contentLiveData, while the type names
 * go out separately through typeLiveData. A group with more than showCount items is shown trimmed,
 * and its full content is remembered in groupContentMap under a "typeName_groupTitle" key.
 * toggleGroup later rebuilds the current list around one group, either trimming it back or
 * reinserting its full content from that map. So toggling only has an effect after getWelfareList
 * has posted a list.
 */
package com.dalsalor.zero.main.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.welfare.WelfareGroupContentBean
import com.dalsalor.zero.bean.welfare.WelfareGroupExpandBean
import com.dalsalor.zero.bean.welfare.WelfareGroupTitleBean
import com.dalsalor.zero.bean.welfare.WelfareGroupTypeBean
import com.dalsalor.zero.bean.welfare.WelfareListBean
import com.dalsalor.zero.bean.welfare.WelfareTypeBean
import com.dalsalor.zero.http.repository.RebateRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WelfareListViewModel : BaseViewModel() {

    /**
     * How many content items a multi-item group shows when trimmed; a group with more items than
     * this gets an expand item and a groupContentMap entry.
     */
    private val showCount = 3

    /**
     * Flat display list wrapped as success or failure; expandGroup and collapseGroup read its
     * current value and post a rebuilt copy.
     */
    val contentLiveData = MutableLiveData<BaseDataModel<List<Any>>>()
    val typeLiveData = MutableLiveData<List<WelfareTypeBean>>()

    /**
     * Full content of each trimmed group, keyed "typeName_groupTitle"; a repeated key overwrites
     * the older entry, and no code here removes entries, so they outlive a reload.
     */
    private val groupContentMap: HashMap<String, List<WelfareGroupContentBean>> = HashMap()

    private var welfareJob: Job? = null

    fun getWelfareList(gameId: Int) {
        // Cancelling the previous load keeps an older, slower response from posting after a newer
        // one.
        welfareJob?.cancel()
        welfareJob = viewModelScope.launch {
            val result = RebateRepository.getWelfareList(gameId)
            // A failed result or null data posts a failure with the repository message and leaves
            // typeLiveData unchanged.
            val data: BaseDataModel<List<Any>> = if (!result.isFail && result.data != null) {
                val typeList = result.data.map { WelfareTypeBean(it.activityTypeName) }
                // The first type starts selected; an empty response gives an empty type list with
                // nothing selected.
                typeList.getOrNull(0)?.isSelected = true
                typeLiveData.postValue(typeList)
                BaseDataModel.onSuccess(buildItems(result.data).toList())
            } else {
                BaseDataModel.onFail(result.message)
            }
            contentLiveData.postValue(data)
        }
    }

    fun toggleGroup(expandBean: WelfareGroupExpandBean) {
        // When the expand item reports isExpanded the group is trimmed back to showCount items,
        // otherwise its full content is reinserted; both paths put back a new expand item with the
        // flag inverted.
        if (expandBean.isExpanded) {
            expandGroup(expandBean)
        } else {
            collapseGroup(expandBean)
        }
    }

    private fun buildItems(list: List<WelfareListBean>): List<Any> {
        // An empty response yields an empty list, without the trailing placeholder.
        if (list.isEmpty()) return emptyList()
        val items = mutableListOf<Any>()
        list.forEach {
            val typeName = WelfareGroupTypeBean(it.activityTypeName)
            items.add(typeName)
            it.dataList.forEach { groupBean ->
                if (groupBean.dataList.size == 1) {
                    items.add(groupBean.dataList[0])
                } else {
                    val title = WelfareGroupTitleBean(groupBean.title)
                    items.add(title)
                    if (groupBean.dataList.size > showCount) {
                        // Example: type "A" and group title "B" give key "A_B"; with 5 items the
                        // list gets the title, items 1 to 3, then the expand item carrying "A_B".
                        val key = "${typeName.name}_${title.groupName}"
                        groupContentMap[key] = groupBean.dataList
                        items.addAll(groupBean.dataList.subList(0, showCount))
                        items.add(WelfareGroupExpandBean(groupBean.title, key))
                    } else {
                        items.addAll(groupBean.dataList)
                    }
                }
            }
        }
        // trailing placeholder item
        items.add(Any())
        return items
    }

    private fun expandGroup(bean: WelfareGroupExpandBean) {
        // Works on a copy of the current value and does nothing when there is no current list.
        val currentList = contentLiveData.value?.data?.toList() ?: return
        val list = mutableListOf<Any>()
        var isTargetGroupTitle = false
        var remainingCount = showCount
        // Tracks the nearest preceding type header so a title can be matched against the
        // "typeName_groupTitle" key built in buildItems.
        var currentTypeName: String? = null
        currentList.forEach {
            if (it is WelfareGroupTypeBean) currentTypeName = it.name
            when {
                !isTargetGroupTitle && it is WelfareGroupTitleBean && "${currentTypeName}_${it.groupName}" == bean.expandKey -> {
                    list.add(it)
                    isTargetGroupTitle = true
                }

                // Inside the target group only the first showCount content items are kept; later
                // ones fall to the next branch and are dropped.
                isTargetGroupTitle && it is WelfareGroupContentBean && remainingCount > 0 -> {
                    remainingCount--
                    list.add(it)
                }

                isTargetGroupTitle && it is WelfareGroupContentBean -> {
                    // do nothing
                }

                // The expand item ends the target group and is replaced by a copy with the flag
                // inverted. Example: title, c1..c5, expand(true) becomes title, c1..c3,
                // expand(false).
                isTargetGroupTitle && it is WelfareGroupExpandBean -> {
                    WelfareGroupExpandBean(it.groupName, it.expandKey, !it.isExpanded).let { item -> list.add(item) }
                    isTargetGroupTitle = false
                }

                else -> {
                    list.add(it)
                }
            }
        }
        contentLiveData.postValue(BaseDataModel.onSuccess(list))
    }

    private fun collapseGroup(bean: WelfareGroupExpandBean) {
        // Nothing changes without a stored full list, and buildItems only stores one for groups
        // larger than showCount.
        val fullContentList = groupContentMap[bean.expandKey] ?: return
        val currentList = contentLiveData.value?.data?.toList() ?: return
        val list = mutableListOf<Any>()
        var isTargetGroupTitle = false
        var currentTypeName: String? = null
        currentList.forEach {
            if (it is WelfareGroupTypeBean) currentTypeName = it.name
            when {
                !isTargetGroupTitle && it is WelfareGroupTitleBean && "${currentTypeName}_${it.groupName}" == bean.expandKey -> {
                    list.add(it)
                    // The full content goes in right after the title, and the content items
                    // already shown are skipped below, so none appear twice. Example: title,
                    // c1..c3, expand(false) becomes title, c1..c5, expand(true).
                    list.addAll(fullContentList)
                    isTargetGroupTitle = true
                }

                isTargetGroupTitle && it is WelfareGroupContentBean -> {
                    // skip old temporary list
                }

                isTargetGroupTitle && it is WelfareGroupExpandBean -> {
                    WelfareGroupExpandBean(it.groupName, it.expandKey, !it.isExpanded).let { item -> list.add(item) }
                    isTargetGroupTitle = false
                }

                else -> {
                    list.add(it)
                }
            }
        }
        contentLiveData.postValue(BaseDataModel.onSuccess(list))
    }
}
