/*
 * Fetches the red packet popup data from the server and exposes it through redPacketData.
 * requestDisposable is set on the first call and never cleared. Because of that, later
 * requestRedPacket calls on the singleton return without starting a new request, and only a
 * successful reply with data is posted.
 */
package com.dalsalor.zero.manager

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.main.RedPacketPopupBean
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

/**
 * 红包管理器
 */
class RedPacketManager private constructor() {

    private var requestDisposable: Disposable? = null

    val redPacketData = MutableLiveData<RedPacketPopupBean>()

    fun requestRedPacket() {
        if (requestDisposable != null) {
            return
        }

        requestDisposable = BTApp.getInstances().httpServer.getRedPacketPopup(BasePresenter.setGetParams(HashMap<String, Any>()))
            .subscribe({ baseDataModel: BaseDataModel<RedPacketPopupBean> ->
                if (baseDataModel.isSuccess && baseDataModel.data != null) {
                    // postValue lets the reply be delivered from any thread, and failures go to
                    // the empty error consumer, so redPacketData is left unchanged.
                    redPacketData.postValue(baseDataModel.data)
                }
            }, Functions.emptyConsumer())
    }

    companion object {
        private val INSTANCE by lazy { RedPacketManager() }

        @JvmStatic
        fun getInstance(): RedPacketManager {
            return INSTANCE
        }
    }
}
