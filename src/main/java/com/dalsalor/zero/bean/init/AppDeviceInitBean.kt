package com.dalsalor.zero.bean.init

/** The answer to registering the device: the guest id given to it. */
class AppDeviceInitBean {
    var guestid: String? = null
}
