/*
 * Counts how many lines a string would wrap to at a given width in a TextView by building a
 * StaticLayout from the view's paint, spacing, padding and ellipsize settings. getLineCount2 uses
 * the Builder on API 23 and above and the older constructor below that.
 */
package com.dalsalor.zero.utils

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.widget.TextView
import androidx.annotation.RequiresApi

object TextLayoutUtils {

    fun getLineCountLegacy(view: TextView, s: String, width: Int): Int {
        // The last argument is the ellipsized width.
        return StaticLayout(
            s, 0 /* start */, s.length, view.paint, width, Layout.Alignment.ALIGN_NORMAL,
            view.lineSpacingMultiplier, view.lineSpacingExtra, view.includeFontPadding,
            view.ellipsize, width
        ).lineCount
    }
    @RequiresApi(Build.VERSION_CODES.M)
    fun getLineCountBuilder(view: TextView, s: String, width: Int): Int {
        // Builder.setLineSpacing takes (add, multiplier), the reverse of the constructor's order.
        val builder =
            StaticLayout.Builder.obtain(s, 0 /* start */, s.length, view.paint, width)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
        .setLineSpacing(view.lineSpacingExtra, view.lineSpacingMultiplier)
        .setIncludePad(view.includeFontPadding)
        .setBreakStrategy(view.breakStrategy)
        .setHyphenationFrequency(view.hyphenationFrequency)
        // Justification mode is only available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(view.justificationMode)
        }
        // Ellipsis is applied only for views without a key listener.
        if (view.ellipsize != null && view.keyListener == null) {
            builder.setEllipsize(view.ellipsize).setEllipsizedWidth(width)
        }
        return builder.build().lineCount
    }

    fun getLineCount2(textView: TextView, text: String, width: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getLineCountBuilder(textView,text,width)
        } else{
            getLineCountLegacy(textView, text, width)
        }
    }
}
