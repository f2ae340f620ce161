package com.dalsalor.zero.bean.base

import com.dalsalor.zero.base.BaseModel

/** The server's answer with a whole list in dataList. */
open class BaseDataListModel<T> : BaseModel() {
    var dataList: List<T> = emptyList()
}
