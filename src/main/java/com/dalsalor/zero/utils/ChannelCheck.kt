package com.dalsalor.zero.utils

/**
 * 渠道检查工具类
 * 用于判断当前渠道是否允许使用某些功能
 */
object ChannelCheck {

    /**
     * 当前渠道
     */
    private const val CHANNEL = "dyxdy01"

    /**
     * 允许的渠道列表
     */
    private val ALLOWED_CHANNELS = setOf("dyxdy01", "dyxgdt01", "dyxks01")

    /**
     * 检查当前渠道是否允许
     * @return true: 允许的渠道, false: 不允许的渠道
     */
    fun isChannelAllowed(): Boolean {
        // CHANNEL is a constant member of ALLOWED_CHANNELS, so this currently always returns true.
        return CHANNEL in ALLOWED_CHANNELS
    }
}
