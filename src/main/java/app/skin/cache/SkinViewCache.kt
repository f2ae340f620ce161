package app.skin.cache

import android.view.View

/** A view that takes the skin, with the resource ids of its skinned attributes by attribute name. */
class SkinViewCache(val view: View, val attrResIds: Map<String, Int>)
