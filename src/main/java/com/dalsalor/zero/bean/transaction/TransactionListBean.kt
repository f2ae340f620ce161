package com.dalsalor.zero.bean.transaction

import com.dalsalor.zero.base.BaseModel

class TransactionListBean : BaseModel()
