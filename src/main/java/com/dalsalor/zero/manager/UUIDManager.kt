/*
 * Resolves a guest id and keeps it in sync across preferences and two files on external storage.
 * `getUuid` checks the in-memory value, the preference id, both files and a cached preference id
 * in that order. If none is found, it derives an id from the device id, the serial number or a
 * random UUID. Without storage permission and with no stored id, it returns a temporary cached id
 * instead of touching the files. Once an id is resolved, `saveUuid` copies it only into the
 * preference or files that are still empty.
 */
package com.dalsalor.zero.manager

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.utils.FileIOUtils
import com.dalsalor.zero.utils.FileUtils
import com.dalsalor.zero.utils.MD5Utils
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.utils.PermissionUtils
import com.dalsalor.zero.utils.SpUtils
import com.dalsalor.zero.utils.StringUtils
import java.io.File
import java.util.UUID

/**
 * 游客id管理类
 */
class UUIDManager {
    /**
     * 初始化的时候默认这个属性值为null
     * 这个变量会由不同的方法进行赋值
     */
    private var uuid: String? = null

    companion object {
        /**
         * Single lazily created instance; the in-memory uuid is shared by all callers.
         */
        val INSTANCE by lazy { UUIDManager() }
    }

    /**
     * 检测sp中的游客id是否存在，如果不存在则直接使用读取到的游客id
     */
    private fun saveUuid(uuid: String) {
        // Each slot is filled only when empty, so whichever id was stored first is kept over later
        // ones.
        val guestId = SpUtils.getString(BTApp.getContext(), Constant.GUEST_ID)
        if (StringUtils.isEmpty(guestId)) {
            SpUtils.putString(BTApp.getContext(), Constant.GUEST_ID, uuid)
        }
        //把生成的游客id写到手机文件中去，文件中已有时不覆盖
        if (TextUtils.isEmpty(readZeroInitUuid())) {
            writeZeroInitUuid(uuid)
        }
        if (TextUtils.isEmpty(readYiyuanInitUuid())) {
            writeYiyuanInitUuid(uuid)
        }
    }

    /**
     * True when either the permanent or the temporary preference id is set; the files are not
     * checked.
     */
    fun hasGuestId(): Boolean {
        //从sp中读取游客id
        return StringUtils.isNotEmpty(SpUtils.getString(BTApp.getContext(), Constant.GUEST_ID)) ||
                StringUtils.isNotEmpty(SpUtils.getString(BTApp.getContext(), Constant.CACHE_GUEST_ID))
    }

    private fun generateDeviceUuid():String {

        // Sources are tried in order: device id, then serial number, then a random UUID, with each
        // earlier one hashed by MD5.
        val partValue = GlobalDataManager.getInstance().getDeviceId()
        var uuid: String? = null
        // 设备标识中含有000000时视为无效
        if (StringUtils.isNotEmpty(partValue) && !partValue.contains("000000")) {
            uuid = MD5Utils.md5(partValue) //采用串号加密的方式生成uuid
        }
        // The serial number is tried only above API 26. On API 26 and below, an unusable device id
        // falls straight through to a random UUID.
        if (StringUtils.isEmpty(uuid) && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            val serialNumber = GlobalDataManager.getInstance().getSerialNumber()
            if (StringUtils.isNotEmpty(serialNumber)) {
                uuid = MD5Utils.md5(GlobalDataManager.getInstance().getSerialNumber())
            }
        }
        //都获取不到时随机生成
        if (uuid == null || StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
        }
        // Cannot be null here, since the step above assigns a random UUID when nothing else did.
        return uuid!!
    }

    private fun readZeroInitUuid(): String? {
        //获取根目录
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/com.yuewan.zero/", "init_uuid")
        return readUuidFile(file)
    }

    fun getUuid(): String {
        //uuid不为空,直接返回uuid
        if (StringUtils.isNotEmpty(uuid)) {
            return uuid ?: ""
        }

        //从sp中读取游客id
        uuid = SpUtils.getString(BTApp.getContext(), Constant.GUEST_ID)
        if (StringUtils.isEmpty(uuid)) {
            // Permission is checked only when the preference has no id. With an id present, the
            // method goes on to refresh and save.
            if (!PermissionUtils.hasStoragePermission()) {
                //没有存储权限时使用临时游客id,用于未登陆信息展示
                var cacheUuid = SpUtils.getString(BTApp.getContext(), Constant.CACHE_GUEST_ID)
                if (StringUtils.isEmpty(cacheUuid)) {
                    cacheUuid = generateDeviceUuid()
                    //临时游客id保存到sp缓存中
                    SpUtils.putString(BTApp.getContext(), Constant.CACHE_GUEST_ID, cacheUuid)
                }
                // The temporary id is not stored in the uuid field, so each call repeats this
                // branch until permission is granted.
                return cacheUuid ?: ""
            }
        }

        //去文件中读取,没有内容时返回null
        if (StringUtils.isEmpty(uuid)) {
            // The first file is checked before the second; `readUuidFile` returns null for missing
            // or empty files.
            uuid = readZeroInitUuid()
        }
        if (StringUtils.isEmpty(uuid)) {
            uuid = readYiyuanInitUuid()
        }

        //去sp缓存中找
        if (StringUtils.isEmpty(uuid)) {
            uuid = SpUtils.getString(BTApp.getContext(), Constant.CACHE_GUEST_ID)
        }

        //生成
        if (StringUtils.isEmpty(uuid)) {
            uuid = generateDeviceUuid()
        }

        //主动刷新一次ua
        NetworkUtils.refreshUserAgent(BTApp.getContext())
        // Writes the id wherever it is missing. The file writers return without writing when
        // permission is absent.
        saveUuid(uuid ?: "")
        return uuid ?: ""
    }

    private fun readYiyuanInitUuid(): String? {
        //获取根目录
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/com.yuewan.yiyuan/", "init_uuid")
        return readUuidFile(file)
    }

    /**
     * Returns null for a missing file or empty content, so callers treat both alike.
     */
    private fun readUuidFile(file: File): String? {
        var u: String? = null
        if (FileUtils.isFileExists(file)) {
            val uuidStr = FileIOUtils.readFileToString(file)
            if (!TextUtils.isEmpty(uuidStr)) {
                u = uuidStr
            }
        }
        return u
    }

    /**
     * Without permission this returns an empty string rather than null. Otherwise it falls back to
     * the second file, whose result may be null.
     */
    fun getExternalUuid(): String? {
        if (! PermissionUtils.hasStoragePermission())
            return ""
        val uuidValue = readZeroInitUuid()
        return if (StringUtils.isEmpty(uuidValue)) {
            readYiyuanInitUuid()
        } else uuidValue
    }

    /**
     * Always overwrites the preference id. The in-memory uuid is left alone, and `getUuid` returns
     * that first once it is set.
     */
    fun saveGuestId(uuid: String?) {
        SpUtils.putString(BTApp.getContext(), Constant.GUEST_ID, uuid)
    }

    /**
     * Also replaces the in-memory uuid, but only when the permission check passes.
     */
    fun writeZeroInitUuid(uuid: String?) {
        if (! PermissionUtils.hasStoragePermission())
            return
        this.uuid = uuid
        //获取根目录
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/com.yuewan.zero/", "init_uuid")
        FileIOUtils.writeStringToFile(file, uuid) //写到手机文件中
    }

    /**
     * Unlike `writeZeroInitUuid`, this leaves the in-memory uuid unchanged.
     */
    private fun writeYiyuanInitUuid(uuid: String) {
        if (! PermissionUtils.hasStoragePermission())
            return
        //获取根目录
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/com.yuewan.yiyuan/", "init_uuid")
        FileIOUtils.writeStringToFile(file, uuid) //写到手机文件中
    }

}
