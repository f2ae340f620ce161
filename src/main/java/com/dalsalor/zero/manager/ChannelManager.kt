package com.dalsalor.zero.manager

import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.utils.SpUtils

/**
 * The channel data the start-up saved (Constant.Chan_INFO, a JSON text), "" before it.
 */
class ChannelManager private constructor() {

    val channelData: String get() = SpUtils.getString(BTApp.getContext(), Constant.Chan_INFO) ?: ""

    companion object {
        private val INSTANCE by lazy { ChannelManager() }

        @JvmStatic
        fun getInstance(): ChannelManager = INSTANCE
    }
}
