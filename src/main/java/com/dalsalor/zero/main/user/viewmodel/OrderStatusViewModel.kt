/*
 * Queries the status of a voucher order by id and hands the result to the base class's setData,
 * sending errors to an optional OnError. The subscription is tracked under the order-status key. A
 * live one is disposed before a new query starts, and the entry is set to null once a result
 * arrives.
 */
package com.dalsalor.zero.main.user.viewmodel

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.voucher.OrderStatusBean
import com.dalsalor.zero.utils.RxResultTransformers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap

/**
 * 代抵劵订单查询状态views模型
 */
class OrderStatusViewModel : BaseVM<OrderStatusBean>() {

    fun loadOrderStatus(orderId: String, onError: OnError<String?>?) {
        val params: MutableMap<String, Any>? = HashMap()
        params?.set("orderId", orderId)

        //使用investcard/investCardOrderStatus作为key，获取数据后，清除缓存map的请求数据
        val disposable = subscriptionMap["investcard/investCardOrderStatus"]
        // Only a subscription that is still active is disposed. An entry already cleared on
        // success is null and is skipped.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }

        subscriptionMap["investcard/investCardOrderStatus"] = BTApp.getInstances().httpServer.getInvestCardOrderStatus(
            setPostParams(params)).compose(RxResultTransformers.dataModelTransformer()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { model -> onStatusLoaded(this, model) },
            { e ->  onStatusError(onError, e)  })

    }


    private fun onStatusLoaded(viewModel: OrderStatusViewModel, bean: OrderStatusBean) {
        viewModel.subscriptionMap["investcard/investCardOrderStatus"] = null
        viewModel.setData(bean)
    }

    private fun onStatusError(onError: OnError<String?>?, throwable: Throwable) {
        // When onError is null, the error is dropped. The throwable's message may itself be null.
        onError?.showErrorMsg(throwable.message)
    }

}
