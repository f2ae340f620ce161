/*
 * Opens an H5 payment URL as an ACTION_VIEW intent started for result, so the caller's requestCode
 * comes back in onActivityResult. One shared instance is used.
 */
package com.dalsalor.zero.utils

import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import kotlin.LazyThreadSafetyMode

class PayUtil {

    companion object {

        /**
         * The instance is created on first access, under a lock.
         */
        val instance: PayUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PayUtil()
        }
    }

    /**
     * H5充值
     */
    fun callH5Pay(url: String, requestCode: Int, activity: AppCompatActivity) {
        // An empty URL does nothing and sends nothing to crash reporting.
        if (url.isNotEmpty()) {
            val intent = Intent()
            intent.action = ACTION_VIEW
            intent.data = Uri.parse(url)
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                BuglyLog.e("PayUtil", "callH5Pay begin $url")
                try {
                    activity.startActivityForResult(intent, requestCode)
                    BuglyLog.e("PayUtil", "callH5Pay end")
                    CrashReport.postCatchedException(Throwable("PayUtil callH5Pay success"))
                } catch (e: Throwable) {
                    CrashReport.postCatchedException(e)
                }
            }
        }
    }
}
