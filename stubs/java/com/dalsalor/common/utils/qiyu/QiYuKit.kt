// Stand-in for the app's QiYu customer-service kit (it wraps NetEase's QiYu SDK, which is not served): welfare(activity,
// from) opens the platform's welfare consultation; here a plain dialog names the consultation and where it came from.
package com.dalsalor.common.utils.qiyu

import android.app.Activity
import android.app.AlertDialog

object QiYuKit {

    @JvmStatic
    fun welfare(activity: Activity, from: String) {
        AlertDialog.Builder(activity)
            .setTitle("Customer service")
            .setMessage("Welfare consultation from: $from")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
