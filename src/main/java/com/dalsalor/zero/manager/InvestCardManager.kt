/*
 * Caches the investment card voucher in a LiveData on a singleton and refreshes it from the
 * server. The first read of investCardData starts a request. requestInvestCard disposes any
 * earlier request and posts only a successful reply with non-null data. It uses postValue, so the
 * reply may arrive off the main thread.
 */
package com.dalsalor.zero.manager

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zero.utils.RxResultTransformers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

/**
 * 理财卡信息管理器
 */
class InvestCardManager private constructor() {

    private var requestDisposable: Disposable? = null

    // 首次读取时发起请求
    val investCardData: MutableLiveData<InvestCard> by lazy {
        requestInvestCard()
        MutableLiveData()
    }

    private var requestParams = HashMap<String, Any>()

    init {
        // Every request sends renew=false, and the same map is reused across calls.
        requestParams["renew"] = false
    }

    fun requestInvestCard() {
        // Disposing the previous call stops its late reply from overwriting data from a newer
        // request.
        RxResultTransformers.disposeQuietly(requestDisposable)
        requestDisposable = BTApp.getInstances().httpServer.getInvestCardVoucher(BasePresenter.setGetParams(requestParams))
            .subscribe({ baseDataModel: BaseDataModel<InvestCard> ->
                if (baseDataModel.isSuccess && baseDataModel.data != null) {
                    investCardData.postValue(baseDataModel.data)
                }
            }, Functions.emptyConsumer())
    }

    companion object {
        private val INSTANCE by lazy { InvestCardManager() }

        fun getInstance(): InvestCardManager {
            return INSTANCE
        }
    }
}
