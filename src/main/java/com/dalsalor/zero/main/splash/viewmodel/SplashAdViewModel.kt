/*
 * Requests the splash-screen ad and reports an SDK event, both through Rx calls on the app's HTTP
 * server. Ad results go to the adData LiveData, which holds either the server's model or a fail
 * carrying the network-anomaly string.
 */
package com.dalsalor.zero.main.splash.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.splash.ADData
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.ScreenUtils
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils
import io.reactivex.internal.functions.Functions
import java.util.HashMap

class SplashAdViewModel : BaseViewModel() {

    /**
     * One LiveData is reused by every loadScreenAd call, so observers always see the latest
     * response.
     */
    val adData = MutableLiveData<BaseDataModel<ADData>>()

    /**
     * 获取启动页广告
     */
    fun loadScreenAd(type: String) {
        val paramsMap = HashMap<String, Any?>()
        paramsMap["type"] = type
        paramsMap["screentools"] = ScreenUtils.getw_h(BTApp.getContext())
        // The previous subscription under the same key is disposed before the new one is stored,
        // so only the newest ad request can post.
        RxResultTransformers.disposeQuietly(subscriptionMap["screen/getscreen"])

        val getScreenDisposable = BTApp.getInstances().getHttpServer().getSplashScreen(setGetParams(paramsMap))
            .subscribe({
                adData.postValue(it)
            }) {
                adData.postValue(BaseDataModel.onFail(ResourceUtils.getString(R.string.network_anomaly)))
            }

        subscriptionMap["screen/getscreen"] = getScreenDisposable
    }

    /**
     * 上报头条SDK事件
     */
    @SuppressLint("CheckResult")
    fun reportToutiaoEvent() {
        // Runs only when reportType is 2, and both the result and any error are discarded.
        if (BTApp.reportType != 2) return

        val map = HashMap<String, Any>()
        map["eventType"] = 1
        map["sdkType"] = "toutiao"
        BTApp.getInstances().getHttpServer().reportSdkEvent(setPostParams(map))
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

}
