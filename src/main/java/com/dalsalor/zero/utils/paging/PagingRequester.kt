/*
 * Builds paging flows for paged list endpoints: callers chain setPageSize and addParam, then call
 * doGet or doPost. Every source a Pager creates shares the single params map, so each load writes
 * pageNo and pageSize into it. It then converts the whole map into query parameters or a body.
 */
package com.dalsalor.zero.utils.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

/**
 * 异步页面请求器
 */
class PagingRequester {

    /** 请求参数集 */
    private val params = hashMapOf<String,Any>()

    /** 页面大小 */
    private var pageSize: Int = 20

    /** get 请求 */
    fun <T : Any> doGet(api: suspend (Map<String,Any>) -> BaseDataModel<PageData<T>>): Flow<PagingData<T>> {
        // pageSize is read only here, so setPageSize must come before doGet or doPost. A matching
        // initialLoadSize keeps the first load from using the library's default of three pages.
        val config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize
        )
        // The factory runs on each refresh, giving a fresh source over the same params.
        return Pager(config) {
            PagingRequestSource(params) {
                // Any exception from building parameters or calling the api is replaced by
                // BaseDataModel.onFail(), so load receives a response instead of a throw.
                try {
                    val realParams = BasePresenter.setGetParams(params)
                    api(realParams)
                }catch (throwable: Throwable){
                    BaseDataModel.onFail()
                }
            }
        }.flow
    }

    /** post 请求 */
    fun <T : Any> doPost(api: suspend (RequestBody) -> BaseDataModel<PageData<T>>): Flow<PagingData<T>> {
        val config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize
        )
        return Pager(config) {
            PagingRequestSource(params) {
                try {
                    // Same flow as doGet, except the params become a request body.
                    val body = BasePresenter.setPostParams(params)
                    api(body)
                }catch (throwable: Throwable){
                    BaseDataModel.onFail()
                }
            }
        }.flow
    }

    /** 设置页面大小 */
    fun setPageSize(size: Int): PagingRequester{
        pageSize = size
        return this
    }

    /** 设置请求参数 */
    fun addParam(key: String,value: Any): PagingRequester{
        // An existing key is overwritten; pageNo and pageSize set here are replaced on every load.
        params[key] = value
        return this
    }
}
