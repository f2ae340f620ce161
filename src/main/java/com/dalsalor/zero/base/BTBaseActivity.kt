package com.dalsalor.zero.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.zero.utils.LoadingDialogHelper
import com.dalsalor.zero.utils.ToastUtils
import org.simple.eventbus.EventBus

/**
 * The base of the app's activities: toasts, a loading dialog, and the event bus (its @Subscriber methods receive
 * events while it exists).
 */
open class BTBaseActivity : AppCompatActivity() {

    private val loadingDialogHelper by lazy { LoadingDialogHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun showToast(message: String?) {
        ToastUtils.showToast(this, message)
    }

    fun showLoadingDialog() {
        loadingDialogHelper.show()
    }

    fun hideLoadingDialog() {
        loadingDialogHelper.dismiss()
    }
}
