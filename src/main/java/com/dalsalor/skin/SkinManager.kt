package com.dalsalor.skin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.skin.attr.SkinInflaterRegistry
import app.skin.cache.SkinViewCache
import java.util.WeakHashMap

/**
 * The skin of the app. A skin package is an APK holding resources named as the app's; while one is loaded, the
 * views that SkinInflaterRegistry skins take its resources (app.skin.resource.SkinResourceProvider). Each activity's
 * views are inflated through a factory that records them (init), so loading or disabling a skin re-applies them.
 */
class SkinManager private constructor(private val application: Application) {

    /** The loaded skin's resources and package name; null while no skin is on. */
    @Volatile
    var skinResources: Resources? = null
        private set
    @Volatile
    var skinPackageName: String? = null
        private set
    private var skinMd5: String? = null

    private val skinnedViews = WeakHashMap<Activity, MutableList<SkinViewCache>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The skin recorded at the last start, applied before the server is asked. */
    fun loadCachedSkin(path: String, md5: String) = loadSkin(path, md5)

    /** A downloaded skin whose MD5 was checked. */
    fun loadFormalSkin(path: String, md5: String) = loadSkin(path, md5)

    fun disableSkin() {
        skinResources = null
        skinPackageName = null
        skinMd5 = null
        applyAll()
    }

    private fun loadSkin(path: String, md5: String) {
        if (md5 == skinMd5 && skinResources != null) return
        val info = application.packageManager.getPackageArchiveInfo(path, 0) ?: throw IllegalStateException("No skin package: $path")
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, path)
        val appResources = application.resources
        skinResources = Resources(assets, appResources.displayMetrics, appResources.configuration)
        skinPackageName = info.packageName
        skinMd5 = md5
        applyAll()
    }

    private fun applyAll() {
        mainHandler.post {
            skinnedViews.values.forEach { caches -> caches.forEach { SkinInflaterRegistry.applyViewCache(it) } }
        }
    }

    /** Inflates an activity's views: by a registered skin inflater, AppCompat or the view's class, recording the skinned ones. */
    private inner class SkinFactory(private val activity: Activity) : LayoutInflater.Factory2 {

        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            val view = SkinInflaterRegistry.createView(name, context, attrs)
                ?: (activity as? AppCompatActivity)?.delegate?.createView(parent, name, context, attrs)
                ?: createByName(name, context, attrs)
                ?: return null
            val attrResIds = SkinInflaterRegistry.collectAttrResIds(view, attrs)
            if (attrResIds.isNotEmpty()) {
                val cache = SkinViewCache(view, attrResIds)
                skinnedViews.getOrPut(activity) { ArrayList() }.add(cache)
                if (skinResources != null) SkinInflaterRegistry.applyViewCache(cache)
            }
            return view
        }

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            onCreateView(null, name, context, attrs)

        private fun createByName(name: String, context: Context, attrs: AttributeSet): View? {
            val inflater = LayoutInflater.from(context)
            if (name.contains('.')) return inflater.createView(context, name, null, attrs)
            for (prefix in arrayOf("android.widget.", "android.webkit.", "android.app.", "android.view.")) {
                try {
                    return inflater.createView(context, name, prefix, attrs)
                } catch (e: ClassNotFoundException) {
                    // not in this package
                }
            }
            return null
        }
    }

    private inner class FactoryInstaller : Application.ActivityLifecycleCallbacks {
        // Before AppCompatActivity.onCreate, so this factory is the inflater's (it hands AppCompat its views).
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            val inflater = activity.layoutInflater
            if (inflater.factory2 == null) inflater.factory2 = SkinFactory(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            skinnedViews.remove(activity)
        }
    }

    companion object {
        @Volatile
        private var instance: SkinManager? = null

        /** Called by the Application as it is made: from then on its activities' views are recorded for skinning. */
        @JvmStatic
        fun init(application: Application) {
            if (instance?.application === application) return
            instance = SkinManager(application).also { application.registerActivityLifecycleCallbacks(it.FactoryInstaller()) }
        }

        @JvmStatic
        fun getInstance(): SkinManager = instance ?: throw IllegalStateException("SkinManager.init was not called")
    }
}
