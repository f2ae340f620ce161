package com.dalsalor.zero.bean.base

import com.dalsalor.zero.base.BaseModel

/** The server's answer with one page of a list in dataPage. */
open class BasePageModel<T> : BaseModel() {
    var dataPage: PageData<T> = PageData()
}
