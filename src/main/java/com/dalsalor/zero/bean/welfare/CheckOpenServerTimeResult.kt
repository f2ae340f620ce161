/*
 * A BaseModel subclass that adds no members of its own.
 */
package com.dalsalor.zero.bean.welfare

import com.dalsalor.zero.base.BaseModel

class CheckOpenServerTimeResult : BaseModel()
