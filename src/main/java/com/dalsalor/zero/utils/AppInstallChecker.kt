/*
 * Answers whether an app is installed by package name, with three fixed-name shortcuts delegating
 * to isPackageInstalled; that method scans the installed-package list first and, when no entry
 * matches, falls back to checking for a launch intent.
 */
package com.dalsalor.zero.utils

import android.content.Context

object AppInstallChecker {

    @JvmStatic
    fun isQqInstalled(context: Context): Boolean = isPackageInstalled(context, "com.tencent.mobileqq")

    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean = isPackageInstalled(context, "com.tencent.mm")

    @JvmStatic
    fun isAlipayInstalled(context: Context): Boolean = isPackageInstalled(context, "com.eg.android.AlipayGphone")

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // An empty name returns false at once, before the package manager is queried.
        if (packageName.isEmpty()) {
            return false
        }

        val packageManager = context.packageManager
        val packages = packageManager.getInstalledPackages(0)
        if (packages.isNotEmpty()) {
            for (pi in packages) {
                if (pi.packageName == packageName) {
                    return true
                }
            }
        }

        return packageManager.getLaunchIntentForPackage(packageName) != null
    }

}
