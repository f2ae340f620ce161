// Stand-in for the ByteDance (Ocean Engine) attribution SDK and the app's entry to it (not served): there is no ad
// network here to report installs to, so starting it does nothing.
package com.dalsalor.common.utils

import android.app.Application

object ByeDanceSDK {

    @JvmStatic
    fun init(application: Application, enableLog: Boolean) {
    }
}
