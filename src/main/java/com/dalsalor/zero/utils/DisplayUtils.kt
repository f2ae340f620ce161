/*
 * Every dp overload ends in dpToPx(dp, context), which scales by the display density and rounds
 * the result. Screen sizes come from the same display metrics.
 */
package com.dalsalor.zero.utils

import android.content.Context
import android.util.TypedValue

/** Screen sizes and dp to px conversions (px rounded to the nearest whole pixel). */
object DisplayUtils {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 10 dp gives 27.5
     * + 0.5 = 28.0, so 28 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dpToPx(dp, context)

    @JvmStatic
    fun dp2px(dp: Int, context: Context): Int = dpToPx(dp, context)

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dpToPx(dp, context)

    @JvmStatic
    fun dip2px(dp: Int, context: Context): Int = dpToPx(dp, context)

    /**
     * A null context gives 0 instead of throwing, unlike getScreenHeight.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The screen's width in px. */
    @JvmStatic
    fun getDisplaySize(context: Context): Int = getScreenWidth(context)
}
