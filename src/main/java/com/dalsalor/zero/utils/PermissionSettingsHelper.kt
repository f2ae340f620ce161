/*
 * Opens a system screen where the user can change this app's permissions. openPermissionSettings
 * picks a route by manufacturer: for one manufacturer it reads a system property through getprop,
 * maps its version name to an explicit intent and starts it, while every other case, including
 * unknown versions and any exception, ends in the generic application-details settings screen.
 */
package com.dalsalor.zero.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 权限设置帮助类，封装打开各厂商权限设置页面的逻辑。
 */
object PermissionSettingsHelper {

    /**
     * 跳转到通用应用详情页面
     */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the details screen at this app's own entry.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * 打开权限设置页面（根据厂商适配）
     */
    fun openPermissionSettings(context: Context) {
        // The manufacturer is lower-cased so the match does not depend on letter case.
        when (Build.MANUFACTURER.lowercase()) {
            "xiaomi" -> openMiuiPermissionEditor(context)
            else -> openAppSettings(context)
        }
    }

    /**
     * 跳转小米权限设置
     */
    fun openMiuiPermissionEditor(context: Context) {
        val miuiVersionName = getMiuiVersionName()
        try {
            var intent: Intent? = null
            // V5 uses the generic details URI, V6 and V7 target one editor activity, V8 to V12
            // another; any other value, including null, leaves intent null.
            when (miuiVersionName) {
                "V5" -> {
                    val uri: Uri = Uri.parse(PACKAGE_URL_SCHEME + context.packageName)
                    intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                }

                "V6", "V7" -> {
                    intent = Intent()
                    intent.setAction(PERMISSION_EDITOR_ACTION)
                    intent.setClassName(
                        PERMISSION_EDITOR_PACKAGE,
                        PERMISSION_EDITOR_ACTIVITY
                    )
                    intent.putExtra(EXTRA_PKGNAME, context.packageName)
                }

                "V8", "V9", "V10", "V11", "V12" -> {
                    intent = Intent()
                    intent.setAction(PERMISSION_EDITOR_ACTION)
                    intent.setClassName(
                        PERMISSION_EDITOR_PACKAGE,
                        PERMISSIONS_EDITOR_ACTIVITY
                    )
                    intent.putExtra(EXTRA_PKGNAME, context.packageName)
                }
            }
            if (intent == null) {
                openAppSettings(context)
            } else {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any exception, for example when the target activity cannot be started, lands on the
            // generic page instead.
            openAppSettings(context)
        }
    }

    fun getMiuiVersionName(): String? {
        var input: BufferedReader? = null
        try {
            // Runs getprop as a child process and reads only the first line of its output as the
            // version name.
            val process = Runtime.getRuntime().exec("getprop " + KEY_MIUI_UI_VERSION_NAME)
            input = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line = input.readLine()
            input.close()
            return line
        } catch (e: IOException) {
            // Only IOException is logged here; the method then returns null, which
            // openMiuiPermissionEditor treats as an unknown version.
            AppLogUtil.logInfo(
                "Unable to read sysprop " + KEY_MIUI_UI_VERSION_NAME,
                e
            )
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                AppLogUtil.logInfo("Exception while closing InputStream", e)
            }
        }
        return null
    }

    /**
     * Constants for the version-name property and the explicit intents built in
     * openMiuiPermissionEditor.
     */
    private const val KEY_MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name"
    private const val PACKAGE_URL_SCHEME = "package:"
    private const val PERMISSION_EDITOR_ACTION = "miui.intent.action.APP_PERM_EDITOR"
    private const val PERMISSION_EDITOR_PACKAGE = "com.miui.securitycenter"
    private const val PERMISSION_EDITOR_ACTIVITY =
        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
    private const val PERMISSIONS_EDITOR_ACTIVITY =
        "com.miui.permcenter.permissions.PermissionsEditorActivity"
    private const val EXTRA_PKGNAME = "extra_pkgname"
}
