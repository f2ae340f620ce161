/*
 * Checks runtime permissions against the application context and asks again for the app's
 * permission set. After the request, storage is prepared if write access was granted. If storage
 * or phone-state access is still missing, a PermissionDialog is shown whose action opens system
 * settings instead of prompting again.
 */
package com.dalsalor.zero.utils

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.dialog.PermissionDialog
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 权限工具类
 */
object PermissionUtils {

    @JvmStatic
    fun hasPhoneStatePermission(): Boolean {
        return hasPermission(permission.READ_PHONE_STATE)
    }

    @JvmStatic
    fun hasStoragePermission(): Boolean {
        // Only WRITE_EXTERNAL_STORAGE is checked, although READ_EXTERNAL_STORAGE is requested
        // alongside it.
        return hasPermission(permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The subscription is not kept, so the caller cannot cancel it. Errors are only printed.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun requestAppPermissions(activity: Activity) {
        //重新获取权限
        RxPermissions(activity)
            .request(
                permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_EXTERNAL_STORAGE,
                permission.READ_PHONE_STATE,
                permission.ACCESS_NETWORK_STATE
            )
            .subscribe({ aBoolean -> onPermissionResult(activity, aBoolean) }) { throwable -> logError(throwable) }
    }

    private fun onPermissionResult(activity: Activity, hasPermission: Boolean?) {
        // The Rx Boolean is ignored and each permission is checked again. If storage is granted
        // but phone state is denied, prepareStorage runs and the dialog still appears.
        if (hasStoragePermission()) {
            NetworkUtils.prepareStorage(activity)
        }
        if (!hasStoragePermission() || !hasPhoneStatePermission()) {
            requestPermission(activity)
        }
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * 是否拥有权限
     *
     * @param permission 权限
     * @return 是否拥有权限
     */
    private fun hasPermission(permission: String): Boolean {
        // The application context is used, so these checks need no activity.
        return ContextCompat.checkSelfPermission(BTApp.getContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 打开权限设置界面
     */
    private fun openAppSettings(activity: Activity) {
        try {
            // If the permission-specific screen throws, the general app settings screen is opened
            // instead.
            PermissionSettingsHelper.openPermissionSettings(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            PermissionSettingsHelper.openAppSettings(activity)
        }
    }

    /**
     * 显示权限申明弹框
     */
    private fun requestPermission(activity: Activity) {
        val dialog = PermissionDialog(activity) { openAppSettings(activity) }
        dialog.show()
    }
}
