package com.dalsalor.zero.bean.base

/** One page of a list: pages count from 1, and isLast ends the paging. */
class PageData<T> {
    var pageNo: Int = 1
    var totalPages: Int = 0
    var isFirst: Boolean = false
    var isLast: Boolean = false
    var result: List<T> = emptyList()

    val isFirstPageEmpty: Boolean get() = pageNo <= 1 && result.isEmpty()

    companion object {
        /** Puts the rows of the pages held so far (old) before the rows of a later page, so it holds the whole list. */
        @JvmStatic
        fun <T> merge(old: PageData<T>?, new: PageData<T>) {
            if (old != null && new.pageNo > 1) new.result = old.result + new.result
        }
    }
}
