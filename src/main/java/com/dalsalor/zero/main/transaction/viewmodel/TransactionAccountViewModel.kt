/*
 * Requests the saleable game users for a game id and posts them to a shared LiveData. It also
 * fetches the sell agreement list and keeps it after the first successful response. The
 * constructor starts that request at once and drops its LiveData, so a later fetchSellUserDesc
 * call can answer from the stored list. Each request's subscription is stored in subscriptionMap
 * under its endpoint path.
 */
package com.dalsalor.zero.main.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.buy_account.ProtocolBean
import com.dalsalor.zero.bean.transaction.GameAccountBean
import app.network.CallbackObserver

class TransactionAccountViewModel : BaseViewModel() {

    //协议数据，存起来，下次进来就不用请求,如果获取失败会一直请求
    private var protocolList: List<ProtocolBean>? = null

    /**
     * Every fetchAccountList call writes here, so each response or failure replaces the previous
     * value and observers see only the latest.
     */
    val accountListLiveData = MutableLiveData<BaseDataModel<GameAccountBean>>()

    init {
        //初始化时获取出售账号协议
        fetchSellUserDesc()
    }

    fun fetchAccountList(id: String) {
        BTApp.getInstances().httpServer.getSaleableGameUsers(HashMap<String, Any>().apply {
            // The map is passed as it is, without the setPostParams or setGetParams wrapping used
            // by the other requests.
            this["gameId"] = id
        })
            .apply {
                subscribe(CallbackObserver<BaseDataModel<GameAccountBean>>().apply {
                    setOnSubscribe {
                        disposeWithMap("accountSale/getCanSaleGameUser")
                        subscriptionMap["accountSale/getCanSaleGameUser"] = it
                    }
                    setOnNext {
                        accountListLiveData.postValue(it)
                    }
                    setOnError {
                        accountListLiveData.postValue(BaseDataModel.onFail(it.message))
                    }
                })
            }


    }

    //获得出售账号协议
    fun fetchSellUserDesc(): LiveData<BaseDataModel<List<ProtocolBean>>> {
        val liveData = MutableLiveData<BaseDataModel<List<ProtocolBean>>>()
        //避免重复请求,只有成功才不会再调用
        if (protocolList != null) {
            // The stored list is wrapped in a success model and posted without a network call.
            liveData.postValue(BaseDataModel.onSuccess(protocolList!!))
            return liveData
        }
        BTApp.getInstances().httpServer.getSellUserDesc(setGetParams(HashMap<String, Any>()))
            .apply {
                subscribe(CallbackObserver<BaseDataModel<List<ProtocolBean>>>().apply {

                    setOnSubscribe {
                        disposeWithMap("accountSale/sellUserDesc")
                        subscriptionMap["accountSale/sellUserDesc"] = it
                    }

                    setOnNext {
                        if (it.isSuccess) {
                            protocolList = it.data
                        }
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
