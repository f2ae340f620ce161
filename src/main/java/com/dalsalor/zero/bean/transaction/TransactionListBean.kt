package com.dalsalor.zero.bean.transaction

import com.dalsalor.zero.base.BaseModel
import com.dalsalor.zero.bean.base.PageData

/** A page of the trading market's accounts for sale. */
class TransactionListBean : BaseModel() {
    var dataPage: PageData<TransactionBean>? = null
}
