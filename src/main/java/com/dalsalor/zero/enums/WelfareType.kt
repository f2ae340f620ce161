/*
 * Ways a welfare item is handed out, each with a numeric type and a localized title read when the
 * enum loads. Both fields are var, so a change at runtime is seen by every user of the enum.
 */
package com.dalsalor.zero.enums

import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R

enum class WelfareType(var type: Int, var title: String) {

    AUTO(0, ResourceUtils.getString(R.string.automatically_issued)), /** 自动发放*/
    ACTIVE(1, ResourceUtils.getString(R.string.self_application)), /** 手动申请*/
    CONTACT_SERVICE(2, ResourceUtils.getString(R.string.contact_customer_service_to_apply)); /** 联系客服领取*/


    companion object{
        @JvmStatic
        fun toType(type : Int) : WelfareType {
            return when(type){
                ACTIVE.type -> ACTIVE
                CONTACT_SERVICE.type -> CONTACT_SERVICE
                else -> AUTO
            }
        }
    }
}
