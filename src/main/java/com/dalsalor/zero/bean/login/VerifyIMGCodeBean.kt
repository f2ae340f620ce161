/*
 * Adds nothing to BaseModel, so it carries only the answer's code and message.
 */
package com.dalsalor.zero.bean.login

import com.dalsalor.zero.base.BaseModel

class VerifyIMGCodeBean : BaseModel()
