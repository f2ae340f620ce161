package com.dalsalor.zero.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.dalsalor.zero.app.BTApp

/** Helpers around the app's windows and the games it installs. */
object AppInstallUtils {

    /** Dims (alpha < 1) or restores (1) the activity's window behind a popup. */
    @JvmStatic
    fun setWindowAlpha(activity: Activity?, alpha: Float) {
        val window = activity?.window ?: return
        window.attributes = window.attributes.also { it.alpha = alpha }
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Starts the app's launcher activity; false when it has none. */
    @JvmStatic
    fun launchApp(context: Context, packageName: String?): Boolean {
        val intent = packageName?.let { context.packageManager.getLaunchIntentForPackage(it) } ?: return false
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    @JvmStatic
    fun openApp(packageName: String?): Boolean = launchApp(BTApp.getContext(), packageName)
}
