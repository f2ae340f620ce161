/*
 * A paging source keyed by page number. Each load writes the page number and load size into the
 * shared parameter map, runs the request, and turns the response into a page with neighbouring
 * keys or into an error.
 */
package com.dalsalor.zero.utils.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData

internal class PagingRequestSource<T: Any>(
    private val requestParams: MutableMap<String,Any>,
    private val request: suspend () -> BaseDataModel<PageData<T>>
) : PagingSource<Int, T>() {

    /**
     * Every refresh restarts from page 1, whatever the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = try {
        // These are written before request() runs because the request lambda reads this same map;
        // a null key means the first page.
        requestParams["pageNo"] = params.key ?: 1
        requestParams["pageSize"] = params.loadSize
        val response = request()
        if (response.isSuccess) {
            val pageData = response.data
            val current = pageData?.pageNo ?: 0
            val isLast = pageData?.isLast ?: true
            val list = pageData?.result ?: emptyList()
            // For example, pageNo 3 with isLast false gives keys 2 and 4; missing data gives an
            // empty page with no keys.
            val prevKey = if (current > 1) current - 1 else null
            val nextKey = if (!isLast) current + 1 else null
            LoadResult.Page(list, prevKey, nextKey)
        } else {
            LoadResult.Error(PagingLoadError(response.code, response.message))
        }
    } catch (throwable: Throwable) {
        LoadResult.Error(throwable)
    }
}
