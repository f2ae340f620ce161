package app.skin.attr

import android.view.View

/** The app's skinned attribute: the background of any view, from the skin when it has that resource. */
class BackgroundSkinInflater : SkinViewInflater() {

    override fun getViewClass(): Class<*> = View::class.java

    override fun getAttributes(): Array<SkinAttribute> = arrayOf(androidAttr("background"))

    override fun applySkin(view: View) {
        getAttrDrawable(view.context, "background")?.let { view.background = it }
    }
}
