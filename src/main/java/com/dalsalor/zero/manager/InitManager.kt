/*
 * Runs one-time app startup work on a lazily created singleton and fetches the share configuration
 * from the server. initSdks and initAppServices each guard their setup with their own flag, so
 * only the first call of each does the work. Until a successful reply sets shareConfigLoaded,
 * initSdks also calls requestInitData every time. requestInitData sends the screen size, observes
 * the reply on RxSchedulers.mainThread(), and on a code-0 reply with data saves the WeChat and QQ
 * share app ids through SpUtils.
 */
package com.dalsalor.zero.manager

import android.app.Application
import com.dalsalor.common.utils.ByeDanceSDK
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.common.utils.NetworkListener.NetWorkMonitorManager
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.main.InitBean
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.main.jpush.helper.JPushHelper
import com.dalsalor.zero.utils.CrashReportHelper
import com.dalsalor.zero.utils.OaidHelper
import com.dalsalor.zero.utils.ScreenUtils
import com.dalsalor.zero.utils.SpUtils
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import com.dalsalor.zero.utils.RxSchedulers

/**
 * 应用初始化管理器
 */
class InitManager private constructor() {

    /**
     * Holds the latest init request; while it is non-null and not disposed, requestInitData
     * returns early, so repeated initSdks calls do not start overlapping requests.
     */
    private var initDisposable: Disposable? = null
    private var sdkInitDone = false
    private var shareConfigLoaded = false
    private var coreInitDone = false

    fun initSdks(application: Application) {
        // This retries on each call until the share ids are saved, because a failed or non-zero
        // reply leaves shareConfigLoaded false.
        if (!shareConfigLoaded) {
            requestInitData()
        }
        if (sdkInitDone) {
            return
        }

        // The flag is set before the SDK calls, so later calls return at the check above even if
        // one of those calls throws.
        sdkInitDone = true
        GGSMD.init()
        ByeDanceSDK.init(application, true)
    }

    fun initAppServices(application: Application) {
        if (coreInitDone) {
            return
        }
        coreInitDone = true

        NetWorkMonitorManager.getInstance().init(application)
        OaidHelper.initOaid(application)
        GrowingIO.startWithConfiguration(
            application, Configuration()
                .setDebugMode(false)
                .setUploadExceptionEnable(false)
        )
        CrashReportHelper.initCrashReport(application)
        IMManager.getInstance().initIm()
        JPushHelper.getInstance().init(application)
    }

    fun requestInitData() {
        if (initDisposable != null && initDisposable?.isDisposed != true) {
            return
        }

        val params = HashMap<String, Any>()
        val wh = ScreenUtils.getWidthHeight(BTApp.getContext())
        params["screentools"] = wh

        initDisposable = BTApp.getInstances().httpServer.initUser(BasePresenter.setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ baseDateModel: BaseDataModel<InitBean> ->
                if (baseDateModel.code == 0 && baseDateModel.data != null) {
                    SpUtils.put(
                        BTApp.getContext(),
                        "key_share_wx_app_id",
                        baseDateModel.data?.shareWXAppId
                    )
                    SpUtils.put(
                        BTApp.getContext(),
                        "key_share_qq_app_id",
                        baseDateModel.data?.shareQQAppId
                    )
                    // This is set only after both ids are written, so initSdks stops re-requesting
                    // once the share config is stored; errors go to the empty consumer and change
                    // nothing.
                    shareConfigLoaded = true
                }
            }, Functions.emptyConsumer())
    }

    companion object {
        /**
         * by lazy is synchronized by default, so a single instance is created on the first
         * getInstance call.
         */
        private val INSTANCE by lazy { InitManager() }

        @JvmStatic
        fun getInstance(): InitManager {
            return INSTANCE
        }
    }
}
