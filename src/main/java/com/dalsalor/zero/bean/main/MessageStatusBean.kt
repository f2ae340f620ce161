package com.dalsalor.zero.bean.main

import com.dalsalor.zero.base.BaseModel

/** The answer to the message red-point query. */
class MessageStatusBean : BaseModel()
