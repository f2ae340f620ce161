/*
 * Runs the first-launch setup chain one step at a time: splash tip, app services, permission
 * request, channel check, device id check, then SDK start and the caller's callback. Each step
 * starts the next one from a dialog action, an Rx subscription or a LiveData observer, so nothing
 * blocks while waiting. Flags kept through SpUtils let later launches skip the permission prompt
 * and the channel request. Each observer removes itself on its first value, so each load moves the
 * chain forward only once. The owner can call disposePermissionRequest to drop a pending
 * permission result.
 */
package com.dalsalor.zero.utils

import android.Manifest.permission
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dalsalor.common.utils.Constant
import com.dalsalor.common.utils.GDTHelper
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.init.AppDeviceInitBean
import com.dalsalor.zero.dialog.PermissionDialog
import com.dalsalor.zero.dialog.SplashTipDialog
import com.dalsalor.zero.main.splash.viewmodel.InitViewModel
import com.dalsalor.zero.manager.InitManager
import com.dalsalor.zero.manager.UUIDManager
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

class InitHelper(private val activity: AppCompatActivity, val initViewModel: InitViewModel, val callback: () -> Unit) {

    /**
     * Set only by requestPermissionsFlow; it stays null when the permission prompt is skipped.
     */
    private var disposable: Disposable? = null

    fun start() {
        showSplashTip()
    }

    /**
     * 点击了隐私协议
     */
    private fun onSplashTipClick(v: View) {
        // App services start before any permission is asked, so they run even if the user later
        // declines.
        InitManager.getInstance().initAppServices(activity.application)
        showPermissionRequestDialog()
    }

    /**
     * 显示启动提示弹框
     */
    private fun showSplashTip() {
        // No dialog is shown on a finishing activity, and the chain then stops here.
        if (activity.isFinishing) {
            return
        }
        SplashTipDialog.show(activity) { v: View -> this.onSplashTipClick(v) }
    }

    private fun completeInit() {
        InitManager.getInstance().initSdks(activity.application)
        callback.invoke()
    }

    /**
     * 请求渠道
     */
    private fun checkChannel() {
        // This flag is stored only after a channel response with code 0, so later launches skip
        // the request and go straight to the device step.
        if (SpUtils.getBoolean(activity, Constant.INIT_CHANNEL, false)) {
            checkDeviceId()
            return
        }
        // The choice of loader only changes where the channel string comes from; both results are
        // handled by the same observer.
        if (GDTHelper.isGDTChannel()) {
            val data = initViewModel.loadGDTChannel()
            data.observe(activity, ChannelInfoObserver(data, this))
        } else {
            val data = initViewModel.loadChannel()
            data.observe(activity, ChannelInfoObserver(data, this))
        }
    }

    private fun checkDeviceId() {
        if (UUIDManager.INSTANCE.hasGuestId()) {
            completeInit()
            return
        }
        val data: LiveData<BaseDataModel<AppDeviceInitBean>> = initViewModel.initDevice()
        data.observe(activity, DeviceInitObserver(data, this))
    }

    private class ChannelInfoObserver(
        private val data: LiveData<BaseDataModel<String>>,
        private val helper: InitHelper
    ) : Observer<BaseDataModel<String>?> {

        override fun onChanged(model: BaseDataModel<String>?) {
            data.removeObserver(this)
            // The channel string is saved whenever it is non-empty, even when the code is not 0.
            // For example, code 1 with data "x" stores "x" but leaves INIT_CHANNEL unset, so the
            // request runs again on the next launch.
            if (StringUtils.isNotEmpty(model?.data)) {
                SpUtils.putString(this.helper.activity, Constant.Chan_INFO, model!!.data)
            }
            if (model?.code == 0) {
                SpUtils.putBoolean(this.helper.activity, Constant.INIT_CHANNEL, true)
            }
            // The chain goes on to the device step whatever the response was, so a failed channel
            // request does not stop startup.
            helper.checkDeviceId()
        }
    }

    private class DeviceInitObserver(
        private val data: LiveData<BaseDataModel<AppDeviceInitBean>>,
        private val helper: InitHelper
    ) : Observer<BaseDataModel<AppDeviceInitBean>?> {
        override fun onChanged(model: BaseDataModel<AppDeviceInitBean>?) {
            data.removeObserver(this)
            val guestId: String? = model?.data?.guestid
            // A null or empty guest id is not saved, but completeInit still runs. The next launch
            // then asks for a device id again.
            if ((guestId?.length ?: 0) > 0) {
                UUIDManager.INSTANCE.saveGuestId(model?.data?.guestid)
            }
            helper.completeInit()
        }
    }

    /**
     * This does nothing when no request was started or it has already been disposed.
     */
    fun disposePermissionRequest() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    private fun requestPermissionsFlow() {
        // RxPermissions emits one Boolean that is true only if all four permissions are granted.
        disposable =
            RxPermissions(activity).request(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.READ_PHONE_STATE, permission.ACCESS_NETWORK_STATE).subscribe { aBoolean -> onPermissionResult(aBoolean) }
    }

    private fun onPermissionResult(hasPermission: Boolean?) {
        // The grant result is not used: the chain goes on either way. The flag is stored so that
        // later launches skip the prompt.
        checkChannel()
        SpUtils.putBoolean(activity, Constant.PERMISSION_REQUEST_FIRST, true)
    }

    /**
     * 申请权限
     */
    private fun showPermissionRequestDialog() {
        if (activity.isFinishing) {
            return
        }
        // 已申请过权限时不再弹窗，直接请求渠道
        if (SpUtils.containsKey(activity, Constant.PERMISSION_REQUEST_FIRST)) {
            checkChannel()
            return
        }
        // If both permissions are already granted, the request starts with no explanation.
        // Otherwise PermissionDialog shows first and starts the flow from its action.
        if (PermissionUtils.hasStoragePermission() && PermissionUtils.hasPhoneStatePermission()) {
            requestPermissionsFlow()
        } else {
            val dialog = PermissionDialog(activity) { this.requestPermissionsFlow() }
            // The dialog cannot be dismissed, so the flow goes on only through its action.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
