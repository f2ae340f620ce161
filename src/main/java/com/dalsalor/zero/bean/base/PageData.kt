package com.dalsalor.zero.bean.base

/** One page of a list: pages count from 1, and isLast ends the paging. */
class PageData<T> {
    var pageNo: Int = 1
    var isFirst: Boolean = false
    var isLast: Boolean = false
    var result: List<T> = emptyList()

    val isFirstPageEmpty: Boolean get() = pageNo <= 1 && result.isEmpty()
}
