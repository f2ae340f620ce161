/*
 * Inflaters are keyed by view class and registered once per class. collectAttrResIds reads the
 * resource ids from a view's XML attributes. applySkin later hands that map to each matching
 * inflater and asks it to restyle the view.
 */
package app.skin.attr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.skin.cache.SkinViewCache

/**
 * 所有流程的总管道
 */
object SkinInflaterRegistry {
    /**
     * 存放所有需要换肤的View，使用方提供
     */
    private val inflaters = HashMap<Class<*>, SkinViewInflater>()

    fun createView(name: String, context: Context, attr: AttributeSet): View? {
        // HashMap iteration order is unspecified, so if several inflaters can create the same
        // name, which one wins is not fixed.
        for ((_, inflater) in inflaters.entries) {
            val inflateView = inflater.createView(name, context, attr)
            if (inflateView != null) {
                return inflateView
            }
        }
        return null
    }

    /**
     * 获取属性的资源ID
     */
    private fun parseAttrResId(attrs: AttributeSet, namespace: String, name: String): Int {
        val value = attrs.getAttributeValue(namespace,name) ?: return 0

        // Only a compiled reference such as "@2131230720" yields an id (2131230720); literal
        // values give 0, which marks the attribute as not skinnable.
        return if (value.isNotEmpty() && value.startsWith("@")) {
            value.substring(1).toInt()
        } else {
            0
        }
    }

    fun collectAttrResIds(view: View, attrs: AttributeSet): Map<String, Int> {
        val map = HashMap<String, Int>()
        inflaters.forEach {
            // isInstance also matches subclasses, so several inflaters can serve one view, and a
            // later one overwrites an earlier one's id for the same attribute name.
            if (it.key.isInstance(view)) {
                val skinAttributes = it.value.getAttributes()

                for (skinAttribute in skinAttributes) {
                    val resId = parseAttrResId(attrs, skinAttribute.nameSpace, skinAttribute.name)
                    if (resId == 0) {
                        continue
                    }

                    map[skinAttribute.name] = resId
                }
            }
        }

        return map
    }

    fun registerInflater(inflater: SkinViewInflater) {
        val viewClass = inflater.getViewClass()
        // The first inflater registered for a class is kept, and any later one for that class is
        // ignored.
        if (inflaters.containsKey(viewClass)) {
            return
        }
        inflaters[viewClass] = inflater
    }

    fun applySkin(view: View,attResIds: Map<String, Int>) {
        inflaters.forEach {
            // The map is stored on the inflater, which all views of its class share, so it must be
            // set right before applySkin reads it.
            if (it.key.isInstance(view)) {
                it.value.setAttrResIds2(attResIds)
                it.value.applySkin(view)
            }
        }
    }

    fun applyViewCache(viewCache: SkinViewCache) {
        applySkin(viewCache.view,viewCache.attrResIds)
    }
}
