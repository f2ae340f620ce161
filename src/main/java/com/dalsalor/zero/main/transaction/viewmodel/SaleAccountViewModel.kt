/*
 * Each call sends one sale-account request with the given params and returns a new LiveData. That
 * LiveData gets either the server model or, on error, a failure model holding the exception
 * message.
 */
package com.dalsalor.zero.main.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.transaction.SaleAccountBean
import app.network.CallbackObserver

class SaleAccountViewModel : BaseViewModel() {

    fun fetchSaleAccount(params: Map<String, Any>): LiveData<BaseDataModel<SaleAccountBean>> {
        val liveData = MutableLiveData<BaseDataModel<SaleAccountBean>>()

        BTApp.getInstances().httpServer.saleAccount(setPostParams(params))
            .apply {
                subscribe(CallbackObserver<BaseDataModel<SaleAccountBean>>().apply {
                    setOnSubscribe {
                        disposeWithMap("accountSale/saleAccount")
                        subscriptionMap["accountSale/saleAccount"] = it
                    }
                    setOnNext {
                        // postValue can be called from any thread. If several values are posted
                        // before the main thread runs, observers receive only the last one.
                        liveData.postValue(it)
                    }
                    setOnError {
                        liveData.postValue(BaseDataModel.onFail(it.message))
                    }
                })
            }

        return liveData
    }

}
