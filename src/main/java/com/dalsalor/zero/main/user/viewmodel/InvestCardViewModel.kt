/*
 * Requests the user's invest card for one game and publishes the result on investCardLiveData on
 * the main thread. The result is either the server's reply or a failure model carrying the error
 * message.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zero.utils.RxSchedulers

/** The user's invest card, shown over a game's vouchers. */
class InvestCardViewModel : BaseViewModel() {

    val investCardLiveData = MutableLiveData<BaseDataModel<InvestCard>>()

    fun loadInvestCard(gameId: Int) {
        // The key given to disposeWithMap is the same key the new subscription is stored under in
        // subscriptionMap.
        disposeWithMap("investcard/getInvestCardVoucher")
        val params = HashMap<String, Any>()
        params["gameId"] = gameId
        // This method always sends renew as false.
        params["renew"] = false
        // Errors become BaseDataModel.onFail with the throwable's message, so observers handle a
        // single type.
        subscriptionMap["investcard/getInvestCardVoucher"] = BTApp.getInstances().httpServer
            .getInvestCardVoucher(setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ investCardLiveData.value = it }, { investCardLiveData.value = BaseDataModel.onFail(it.message) })
    }
}
