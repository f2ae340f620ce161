/*
 * Carries paging failures with a numeric code; from() returns existing PagingLoadError instances
 * unchanged and wraps anything else with code -1 and a generic resource message.
 */
package com.dalsalor.zero.utils.paging

import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils

class PagingLoadError(val code: Int,message: String?,cause: Throwable? = null) : Throwable(message,cause){
    companion object{
        fun from(throwable: Throwable): PagingLoadError{
            if(throwable is PagingLoadError) return throwable
            return PagingLoadError(-1,ResourceUtils.getString(R.string.error_occurred),throwable)
        }
    }
}
