/*
 * Parses a trimmed color string with Color.parseColor, returning the given default when parsing
 * throws.
 */
package com.dalsalor.zero.utils

import android.graphics.Color

object ColorUtils {

    fun parseColorOrDefault(colorString: String, defaultColor: Int): Int {
        var colorInt: Int = defaultColor
        try {
            colorInt = Color.parseColor(colorString.trim())
        } catch (e: Exception) {
            // ignore
        }
        return colorInt
    }
}
