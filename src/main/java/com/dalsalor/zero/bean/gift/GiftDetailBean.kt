package com.dalsalor.zero.bean.gift

import com.dalsalor.zero.base.BaseModel

/** The answer to a gift's detail. */
class GiftDetailBean : BaseModel()
