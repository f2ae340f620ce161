package com.dalsalor.zero.utils

import android.app.Activity

/** Helpers around the app's windows and the games it installs. */
object AppInstallUtils {

    /** Dims (alpha < 1) or restores (1) the activity's window behind a popup. */
    @JvmStatic
    fun setWindowAlpha(activity: Activity?, alpha: Float) {
        val window = activity?.window ?: return
        window.attributes = window.attributes.also { it.alpha = alpha }
    }
}
