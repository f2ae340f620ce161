package com.dalsalor.zero.bean.base

import com.dalsalor.zero.base.BaseModel

/** The server's answer with one page of a list in dataPage. */
@Suppress("UNCHECKED_CAST")
open class BasePageModel<T> : BaseModel() {
    lateinit var dataPage: PageData<T>
}
