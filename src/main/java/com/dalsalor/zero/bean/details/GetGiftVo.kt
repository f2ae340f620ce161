package com.dalsalor.zero.bean.details

/**
 * 领取礼包相关
 */
data class GetGiftVo(
    var code: String,
    /**
     * content 礼包描述
     */
    var content: String,
    var expiryDate: String,

    /**
     * icon 礼包图标
     */
    var icon: String,
    var id: Int,
    var method: String,
    /**
     * name 礼包名
     */
    var name: String,
    /**
     * 剩余
     */
    var number: Int,
    /**
     * onlineWelfare 线上礼包
     */
    var onlineWelfare: String,
    /**
     * status 礼包状态
     */
    var status: Int
)
