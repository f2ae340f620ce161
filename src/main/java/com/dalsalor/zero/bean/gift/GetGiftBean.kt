package com.dalsalor.zero.bean.gift

import com.dalsalor.zero.base.BaseModel
import com.dalsalor.zero.bean.details.GetGiftVo

/** The answer to receiving a gift, with the gift's code. */
class GetGiftBean : BaseModel() {
    var getGiftVo: GetGiftVo = GetGiftVo("", "", "", "", 0, "", "", 0, "", 0)
}
