/*
 * Extends BaseModel with a no-opening remark and a nullable list of OpenData entries.
 */
package com.dalsalor.zero.bean.details

import com.dalsalor.zero.base.BaseModel

class OpenServerBean : BaseModel() {
    var noOpenRemark: String? = null
    var dataList: List<OpenData>? = null

}
