package com.dalsalor.zero.utils

import android.content.Context

/** The screen's size in pixels. */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The screen size as the server takes it: "width_height". */
    @JvmStatic
    fun getw_h(context: Context): String = "${getScreenWidth(context)}_${getScreenHeight(context)}"

    @JvmStatic
    fun getWidthHeight(context: Context): String = getw_h(context)
}
