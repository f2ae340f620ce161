/*
 * Sets up Bugly crash reporting with a user strategy carrying the app version and a fixed package
 * name, attaches user data, and forwards caught throwables as reports.
 */
package com.dalsalor.zero.utils

import android.content.Context
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.manager.UUIDManager
import com.tencent.bugly.crashreport.CrashReport

object CrashReportHelper {

    @JvmStatic
    fun initCrashReport(context: Context) {
        val strategy = CrashReport.UserStrategy(context)
        strategy.appVersion = BTApp.version.toString() + ""
        strategy.appPackageName = "com.example.appclient"
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
        CrashReport.putUserData(context, "last_time", "08011545")
        // The guest id is attached only when UUIDManager says one exists.
        if (UUIDManager.INSTANCE.hasGuestId()) {
            CrashReport.putUserData(context, Constant.GUEST_ID, NetworkUtils.getGuestId())
        }
    }

    // 上报 try-catch 捕获到的异常
    @JvmStatic
    fun reportCaughtException(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
    }

    // 捕获catch到的异常，以及自己定义的异常抛入bugly后台
    @JvmStatic
    fun reportCaughtThrowable(throwable: Throwable) {
        // Does the same as reportCaughtException; both post the throwable as a caught exception.
        CrashReport.postCatchedException(throwable)
    }
}
