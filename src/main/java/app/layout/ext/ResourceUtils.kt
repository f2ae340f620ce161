package app.layout.ext

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dalsalor.zero.app.BTApp

/** The app's resources, read through the application context. */
object ResourceUtils {

    /** The string, formatted with args when there are any. */
    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) BTApp.getContext().getString(id) else BTApp.getContext().getString(id, *args)

    @JvmStatic
    fun getFormattedString(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun formatString(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(BTApp.getContext(), id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(BTApp.getContext(), id)
}
