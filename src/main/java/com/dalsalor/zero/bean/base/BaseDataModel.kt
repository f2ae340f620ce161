/*
 * Carries one result. onFail builds a failed answer with code -1 unless one is given, and
 * onSuccess builds a successful one with code 0.
 */
package com.dalsalor.zero.bean.base

import com.dalsalor.zero.base.BaseModel

/** The server's answer with one value in data. */
@Suppress("UNCHECKED_CAST")
open class BaseDataModel<T> : BaseModel() {
    /**
     * Null until set, despite the non-null type T.
     */
    var data: T = null as T

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> onFail(message: String? = null, code: Int = -1): BaseDataModel<T> =
            BaseDataModel<T>().also { it.code = code; it.message = message }

        @JvmStatic
        fun <T> onSuccess(data: T): BaseDataModel<T> = BaseDataModel<T>().also { it.data = data }
    }
}
