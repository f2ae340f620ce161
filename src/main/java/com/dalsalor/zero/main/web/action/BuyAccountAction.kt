/*
 * Handles a web page's request to buy a listed account by checking the request, showing the buyer
 * notice and creating the buy order only after the user confirms. execute reads saleTradeNo and
 * saleMoney from the nested "data" object and returns an error string when either is missing;
 * otherwise it hands the flow to TaskUtils.post and returns null. showBuyerNotice fetches the
 * notice lines and shows them in BuyerNoticeDialog, and confirming the dialog calls payAccount.
 * When the order comes back with data, payAccount posts a "refresh_transaction" event and opens
 * the pay screen, and a non-failing response returns the page's callHandler name through callback.
 */
package com.dalsalor.zero.main.web.action

import android.app.Activity
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.transaction.TransactionOrderBean
import com.dalsalor.zero.dialog.BuyerNoticeDialog
import com.dalsalor.zero.main.transaction.activity.TransactionPayActivity
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zero.utils.TaskUtils
import com.dalsalor.zero.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import app.network.CallbackObserver
import app.webaction.WebAction
import java.util.HashMap
import org.json.JSONObject
import org.simple.eventbus.EventBus

class BuyAccountAction(val activity: Activity) : WebAction {
    override fun execute(
        data: JSONObject,
        callback: (String) -> Unit,
    ): Any? {
        // Only the nested object is checked for parameters, but the outer `data` is passed down
        // the chain because callHandler is read from it later.
        val params = data.optJSONObject("data")
        if (params == null) return "缺少参数"
        val saleTradeNo = params.optString("saleTradeNo")
        val saleMoney = params.optString("saleMoney")
        // optString gives an empty string for an absent key, so this one check covers both missing
        // and blank values.
        if (StringUtils.isEmpty(saleTradeNo) || StringUtils.isEmpty(saleMoney)) {
            return "缺少参数"
        }
        // A null return means the request was accepted, and the page learns the outcome only
        // through callback.
        TaskUtils.post { showBuyerNotice(data, saleTradeNo, saleMoney, callback) }
        return null
    }


    /**
     * Reached only from the buyer notice dialog's confirm action, so an order is created once per
     * confirmation.
     */
    private fun payAccount(
        data: JSONObject,
        saleTradeNo: String,
        saleMoney: String,
        callback: (String) -> Unit,
    ) {
        val getParams = hashMapOf<String, Any>(
            "saleTradeNo" to saleTradeNo,
            "saleMoney" to saleMoney
        )
        BTApp.getInstances().getHttpServer()
            .createAccountBuyOrder(BasePresenter.setPostParams(getParams))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver<BaseDataModel<TransactionOrderBean>>().apply {
                setOnNext { baseModel ->
                    if (activity.isFinishing) return@setOnNext
                    if (baseModel.isFail) {
                        ToastUtils.showToast(activity, baseModel.message)
                        return@setOnNext
                    }
                    // If the order data is null, no refresh event or pay screen follows, yet
                    // callback still runs below because the response did not fail.
                    baseModel.data?.let {
                        EventBus.getDefault().post(Any(), "refresh_transaction")
                        TransactionPayActivity.start(activity, it.buyTradeNo)
                    }
                    // The handler name defaults to "" when the page sent none.
                    val invoke = data.optString("callHandler", "")
                    callback.invoke(invoke)
                }

                // On a network error callback is never invoked, so the page receives no reply.
                setOnError { error ->
                    if (activity.isFinishing) return@setOnError
                    ToastUtils.showToast(activity, error.message)
                }
            })
    }

    private fun showBuyerNotice(
        data: JSONObject,
        saleTradeNo: String,
        saleMoney: String,
        callback: (String) -> Unit
    ) {
        val map = HashMap<String, Any>()
        BTApp.getInstances().getHttpServer()
            .getBuyUserDesc(BasePresenter.setGetParams(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver<BaseDataModel<List<String>>>().apply {
                setOnNext { baseModel ->
                    if (activity.isFinishing) return@setOnNext
                    if (baseModel.isFail) {
                        ToastUtils.showToast(activity, baseModel.message)
                        return@setOnNext
                    }
                    // The list is passed to the dialog as it is, even when the response carried no
                    // data.
                    val list = baseModel.data

                    // The order is only created once the user confirms the buyer notice
                    BuyerNoticeDialog(activity, list) {
                        payAccount(data, saleTradeNo, saleMoney, callback)
                    }.show()

                }

                setOnError { error ->
                    if (activity.isFinishing) return@setOnError
                    ToastUtils.showToast(activity, error.message)
                }
            })
    }
}
