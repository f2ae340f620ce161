/*
 * Produces device identifier strings from several sources with fallbacks: the Android ID, the
 * telephony device ID below Android Q, the ro.serialno system property, and a UUID built from
 * hashes of these. getImei prefers the telephony ID and otherwise defers to getUuid. getUuid needs
 * phone-state permission from PermissionUtils and returns an empty string without it.
 * getDeviceUniqueId chains device ID, serial and Android ID, then passes the result through
 * EncodeUtils.encode.
 */
package com.dalsalor.zero.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import java.util.UUID

object DeviceIdUtils {

    /**
     * 获取androidid
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // Returns an empty string when the secure setting is null, so callers get a non-null
        // value.
        return Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        ) ?: ""
    }

    /**
     * 获取imei
     */
    @SuppressLint("MissingPermission")
    fun getImei(context: Context?): String? {
        if (context == null) return null

        var deviceId: String? = null
        if (PermissionUtils.hasPhoneStatePermission()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                deviceId = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
            }
        } else {
            // Without the permission the ID becomes empty and falls through to getUuid, which also
            // returns an empty string in that case.
            deviceId = ""
        }
        if (deviceId != null && !StringUtils.isEmpty(deviceId)) {
            // Trimming strips spaces and control characters, and IDs that reduce to "0" or "1" are
            // handled like missing ones by falling back to the UUID.
            if ("0" != deviceId.trim { it <= ' ' } && "1" != deviceId.trim { it <= ' ' }) {
                return deviceId
            }
        }
        // 设备uuid
        return getUuid(context)
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceUniqueId(context: Context): String {
        var deviceId: String? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            deviceId = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getSerialNumber()
            }
        }
        // On Q and above, or when both the device ID and the serial were empty, the Android ID is
        // used.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(context)
        }
        return EncodeUtils.encode(deviceId!!.toByteArray(Charsets.UTF_8))
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getUuid(context: Context): String? {
        var ids: String? = ""
        if (PermissionUtils.hasPhoneStatePermission()) {
            var deviceId: String
            var serial: String = "null"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = "null"
            } else {
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                deviceId = "" + manager.deviceId
                // 获取SIM卡序列号
                serial = "" + manager.simSerialNumber
            }
            val id = "" + getAndroidId(context)
            // The high 64 bits are the Android ID hash, sign-extended, and the low 64 bits put the
            // device ID hash in the upper half and the serial hash's low 32 bits below it; for
            // example, hashes 1 and -1 give 0x00000001FFFFFFFF.
            val uuid = UUID(
                id.hashCode().toLong(), deviceId.hashCode().toLong() shl 32
                        or (serial.hashCode().toLong() and 0xFFFFFFFFL)
            )
            ids = if (!TextUtils.isEmpty(uuid.toString())) {
                uuid.toString()
            } else {
                getDeviceUniqueId(context)
            }
        }
        return ids
    }

    /**
     * 获取设备序列号
     */
    @SuppressLint("PrivateApi")
    fun getSerialNumber(): String? {
        var serial: String? = null
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            // Reads the property through reflection, and any failure is swallowed so the result
            // stays null.
            serial = get.invoke(c, "ro.serialno") as String
        } catch (ignored: Exception) {
        }
        return serial
    }
}
