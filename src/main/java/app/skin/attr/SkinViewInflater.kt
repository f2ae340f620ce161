/*
 * A subclass names its view class and the attributes it handles. The registry stores the parsed
 * attribute-to-resource-id map through setAttrResIds2. applySkin then resolves those ids through
 * SkinResourceProvider to restyle the view.
 */
package app.skin.attr

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.skin.resource.SkinResourceProvider

abstract class SkinViewInflater {
    /**
     * Stays null until setAttrResIds2 runs, and the getters below throw IllegalStateException
     * while it is null.
     */
    var attrResIds: Map<String, Int>? = null

    /**
     * 获取View类型
     */
    abstract fun getViewClass(): Class<*>

    /**
     * 外部自定义View的时候使用namespace+attrname
     * 系统View的时候android+attrname
     */
    abstract fun getAttributes(): Array<SkinAttribute>

    fun androidAttr(name: String): SkinAttribute {
        return SkinAttribute("http://schemas.android.com/apk/res/android", name)
    }

    fun appAttr(name: String): SkinAttribute {
        return SkinAttribute("http://schemas.android.com/apk/res-auto", name)
    }

    /**
     * name 为属性名
     */
    fun getAttrResId(context: Context, name: String): Int {
        val attrResIds = attrResIds ?: throw IllegalStateException("you must call setAttrResIds() first")
        // An attribute missing from the map gives 0 here and null in getAttrDrawable; otherwise
        // the provider maps the stored id for the current skin.
        val attrResId = attrResIds[name] ?: return 0
        return SkinResourceProvider.provider.getResourceId(context, attrResId)
    }

    /**
     * 通过属性名获取对应的Drawable
     */
    fun getAttrDrawable(context: Context, name: String): Drawable? {
        val attrResIds = attrResIds ?: throw IllegalStateException("you must call setAttrResIds() first")
        val attrResId = attrResIds[name] ?: return null
        return SkinResourceProvider.provider.getDrawable(context, attrResId)
    }

    /**
     * 转换完成后回调这个方法，所以这个方法在skinViewInflater的apply可用
     */
    fun setAttrResIds2(attrResIds: Map<String, Int>) {
        this.attrResIds = attrResIds
    }

    /**
     * Returning null keeps this inflater out of view creation in SkinInflaterRegistry.createView.
     */
    open fun createView(name: String, context: Context, attr: AttributeSet): View? {
        return null;
    }



    /**
     * 外部调用
     */
    abstract fun applySkin(view: View)
}
