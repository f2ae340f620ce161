package com.dalsalor.zero.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.dalsalor.zero.app.BTApp

/** The device's memory and storage sizes, in bytes. */
object MemoryUtils {

    @JvmStatic
    fun getRamSize(): Long {
        val info = ActivityManager.MemoryInfo()
        (BTApp.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.totalMem
    }

    /** The size of the data partition. */
    @JvmStatic
    fun getDiskSize(): Long = StatFs(Environment.getDataDirectory().path).totalBytes
}
