package app.skin.resource

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dalsalor.skin.SkinManager

/**
 * The app's resources as the skin that is on gives them: the skin package's resource of the same type and name, or
 * the app's own when no skin is on or the skin lacks it.
 */
class SkinResourceProvider private constructor() {

    /** The id of the skin's resource (in SkinManager's skin resources) standing for resId; resId when there is none. */
    fun getResourceId(context: Context, resId: Int): Int = skinResId(context, resId).takeIf { it != 0 } ?: resId

    fun getDrawable(context: Context, resId: Int): Drawable? {
        val skinId = skinResId(context, resId)
        val skin = SkinManager.getInstance().skinResources
        return if (skinId != 0 && skin != null) skin.getDrawable(skinId, null) else ContextCompat.getDrawable(context, resId)
    }

    private fun skinResId(context: Context, resId: Int): Int {
        val manager = SkinManager.getInstance()
        val skin = manager.skinResources ?: return 0
        val app = context.resources
        return skin.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), manager.skinPackageName)
    }

    companion object {
        val provider: SkinResourceProvider by lazy { SkinResourceProvider() }
    }
}
