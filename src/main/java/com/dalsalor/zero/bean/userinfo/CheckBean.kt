package com.dalsalor.zero.bean.userinfo

import com.dalsalor.zero.base.BaseModel

/** The answer to an SMS code check. */
class CheckBean : BaseModel()
