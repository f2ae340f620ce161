package com.dalsalor.zero.main.category.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.base.BaseDataListModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.bean.category.GameTagBean
import com.dalsalor.zero.http.repository.ClassRepository
import com.dalsalor.zero.utils.RxResultTransformers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.dalsalor.zero.utils.RxSchedulers

/**
 * The category tags (data) and the games of the selected tag (gameListLiveData), a page at a time. The first page
 * of each tag is kept, so going back to a tag shows it at once.
 */
class TagListViewModel : BaseVM<BaseDataListModel<GameTagBean>>() {

    val gameListLiveData = MutableLiveData<BaseDataModel<PageData<CategoryGameBean>>>()

    private val firstPages = HashMap<String, BaseDataModel<PageData<CategoryGameBean>>>()
    private var listType = 0
    private var tagId = 0
    private var sortType = 0
    private var gameJob: Job? = null

    fun loadTagList(listType: Int, onError: OnError<String?>?) {
        val params = HashMap<String, Any>()
        params["type"] = listType
        RxResultTransformers.disposeQuietly(subscriptionMap["category/tag/list"])
        subscriptionMap["category/tag/list"] = BTApp.getInstances().httpServer
            .getCategoryTagList(setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) setData(it) else onError?.showErrorMsg(it.message)
            }, {
                onError?.showErrorMsg(it.toString())
            })
    }

    fun setQueryParams(listType: Int, tagId: Int, sortType: Int) {
        this.listType = listType
        this.tagId = tagId
        this.sortType = sortType
    }

    /** Shows the kept first page of the current tag; false when there is none. */
    fun showCachedGames(): Boolean {
        val cached = firstPages[cacheKey()] ?: return false
        gameJob?.cancel()
        gameListLiveData.value = cached
        return true
    }

    fun loadGameList(page: Int) {
        val key = cacheKey()
        val params = HashMap<String, Any>()
        params["type"] = listType
        params["tagId"] = tagId
        params["sortType"] = sortType
        params["pageNo"] = page
        params["pageSize"] = PAGE_SIZE
        // A newer request (another tag, a refresh) replaces a pending one, so no stale page arrives.
        gameJob?.cancel()
        gameJob = viewModelScope.launch {
            val result = ClassRepository.getClassGameList(params)
            if (result.isSuccess && page == 1) firstPages[key] = result
            gameListLiveData.value = result
        }
    }

    private fun cacheKey() = "${listType}_${tagId}_$sortType"

    companion object {
        const val PAGE_SIZE = 10
    }
}
