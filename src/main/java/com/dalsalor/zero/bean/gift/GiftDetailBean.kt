/*
 * Holds a gift's detail in data, which is null when the answer has none. Data.code is separate
 * from the status code inherited from BaseModel.
 */
package com.dalsalor.zero.bean.gift

import com.dalsalor.zero.base.BaseModel

/** The answer to a gift's detail. */
class GiftDetailBean : BaseModel() {
    var data: Data? = null

    class Data {
        var id: Int = 0
        var gameId: Int = 0
        var type: Int = 0
        var name: String = ""
        var content: String = ""
        var method: String = ""
        var expiryDate: String = ""
        var number: Int = 0
        var status: Int = 1
        var code: String = ""
    }
}
