/*
 * Gives each spinner the single refresh_spinner color, resolved through the layout's own context.
 * applyStyle only forwards to apply.
 */
package app.layout.ext

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalsalor.zerohly.R

/** The look of the app's pull-to-refresh spinners. */
object SwipeRefreshStyler {

    @JvmStatic
    fun apply(layout: SwipeRefreshLayout) {
        layout.setColorSchemeColors(ContextCompat.getColor(layout.context, R.color.refresh_spinner))
    }

    @JvmStatic
    fun applyStyle(layout: SwipeRefreshLayout) = apply(layout)
}
