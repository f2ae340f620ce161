/*
 * Converts dp and sp to pixels with the display metrics of the application context from the app
 * singleton, so callers need no Context of their own.
 */
package app.layout.ext

import android.util.TypedValue

fun dpToPxFloat(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        com.dalsalor.zero.app.BTApp.getInstances()
            .getApplicationContext().resources.displayMetrics
    )
}

fun dpToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        com.dalsalor.zero.app.BTApp.getInstances()
            .getApplicationContext().resources.displayMetrics
    ).toInt()
}

fun spToPx(sp: Int): Int {
    val density = com.dalsalor.zero.app.BTApp.getInstances()
        .getApplicationContext().resources.displayMetrics.scaledDensity
    // Adding 0.5 rounds to the nearest pixel: 14 sp at scaledDensity 2.75 gives 38.5 + 0.5 = 39,
    // whereas dpToPx just truncates.
    return (sp * density + 0.5f).toInt()
}
