/*
 * Gives repositories a shared HTTP service handle and a chainable Requester that collects
 * parameters, then runs a suspending API call on the IO dispatcher. Builder calls such as put,
 * encode and setRetryCount must come before doGet2 or doPost2, because those two read the
 * collected state. A failure that is not retried ends in BaseDataModel.onFail rather than a thrown
 * exception.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zero.utils.paging.PagingRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

abstract class BaseRepository {

    val httpServer = BTApp.getInstances().httpServer

    class Requester {

        private val params = HashMap<String, Any>()
        /**
         * Retries left; it starts at zero, so a failing call is not repeated unless setRetryCount
         * raises it.
         */
        private var retryCount: Int = 0


        private var useDefaultParams = true

        private var encoded = false

        /**
         * The post-decrement tests the old value. With a count of 2, the first two IOExceptions
         * return true and leave it at 0, and the third returns false. Other throwables are never
         * retried.
         */
        private fun canRetry(throwable: Throwable): Boolean {
            when (throwable) {
                is IOException -> if (retryCount-- > 0) return true
                else -> {
                }
            }
            return false
        }

        fun encode(): Requester {
            encoded = true
            return this
        }


        suspend fun <T> doGet2(api: suspend (Map<String, Any>) -> BaseDataModel<T>): BaseDataModel<T> {
            return withContext(Dispatchers.IO) {
                try {
                    api(if (useDefaultParams) BasePresenter.setGetParams(params) else params)
                } catch (e: Throwable) {
                    // Retries by calling itself with the same params, so the remaining count
                    // carries across attempts.
                    if (!canRetry(e)) BaseDataModel.onFail() else doGet2(api)
                }
            }
        }


        suspend fun <T> doPost2(api: suspend (body: RequestBody) -> BaseDataModel<T>): BaseDataModel<T> {
            return withContext(Dispatchers.IO) {
                try {
                    // encode takes precedence over the default params. With both off, the raw
                    // params are sent as a UTF-8 JSON body.
                    val requestBody = when {
                        encoded -> BasePresenter.setPostParams_encode(params)
                        useDefaultParams -> BasePresenter.setPostParams(params)
                        else -> GsonUtils.toJson2(params).toRequestBody("application/json;charset=utf-8".toMediaType())
                    }
                    api(requestBody)
                } catch (e: Throwable) {
                    if (!canRetry(e)) BaseDataModel.onFail() else doPost2(api)
                }
            }
        }

        fun disableDefaultParams(): Requester {
            useDefaultParams = false
            return this
        }

        fun put(key: String, value: Any): Requester {
            params[key] = value
            return this
        }

        fun putAll(map: Map<String, Any>): Requester {
            params.putAll(map)
            return this
        }

        fun setRetryCount(count: Int): Requester {
            retryCount = count
            return this
        }


    }

    fun createPagingRequester(): PagingRequester {
        return PagingRequester()
    }

    fun createRequester(): Requester {
        return Requester()
    }

}
