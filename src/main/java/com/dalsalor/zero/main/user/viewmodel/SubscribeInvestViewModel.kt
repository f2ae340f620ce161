/*
 * Backs the investment-card purchase screen, with one request path each for page data, order
 * status, game limits, user card info and buying or recharging a card. Page data runs in a
 * coroutine on the IO dispatcher. The other requests are RxJava subscriptions kept in
 * subscriptionMap under a path-like key, and each call disposes the entry already under its key,
 * so only the latest request per key delivers. Results go to the LiveData fields, or to a LiveData
 * returned to the caller, and errors go to the OnError callback passed in. Several success
 * handlers set their map entry back to null.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.BasePageModel
import com.dalsalor.zero.bean.card.MoneyCardBean
import com.dalsalor.zero.bean.card.UserCardBean
import com.dalsalor.zero.bean.invest.MergeInvestData
import com.dalsalor.zero.bean.recharge.RechargeData
import com.dalsalor.zero.bean.recharge.RechargeWrapData
import com.dalsalor.zero.bean.voucher.OrderStatusBean
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zero.http.repository.InvestCardRepository
import com.dalsalor.zero.utils.RxResultTransformers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dalsalor.zero.utils.RxSchedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SubscribeInvestViewModel : BaseVM<BasePageModel<MoneyCardBean>>() {
    val rechargeLiveData = MutableLiveData<Pair<RechargeWrapData, InvestCardType>>()
    val orderStatusLiveData = MutableLiveData<OrderStatusBean>()
    val userCardLiveData = MutableLiveData<UserCardBean>()
    val mergeInvestLiveData = MutableLiveData<BaseDataModel<MergeInvestData>>()

    private var loadJob: Job? = null

    fun loadInvestData() {
        // Cancelling the earlier job keeps a slower, older load from posting after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val investData = InvestCardRepository.getInvestCardPageData()
                // A null repository result posts a failed model. Otherwise the data is wrapped
                // with code 0.
                if (investData == null) {
                    mergeInvestLiveData.postValue(BaseDataModel.onFail())
                } else {
                    mergeInvestLiveData.postValue(BaseDataModel<MergeInvestData>().apply {
                        code = 0
                        data = investData
                    })
                }
            }
        }
    }

    /**
     * 查询订单状态
     */
    fun queryOrderStatus(orderId: String, e: OnError<String?>?) {
        val params = HashMap<String, Any>()
        params["orderId"] = orderId

        val subscribe: Disposable? =
            subscriptionMap["investcard/investCardOrderStatus"]

        // Disposes any order-status query still pending, so two polls never post at once.
        RxResultTransformers.disposeQuietly(subscribe)

        // The zero-second timer emits a single tick immediately. flatMap then issues the request,
        // and the tick value is not used by fetchOrderStatus.
        val subscription: Disposable =
            Observable.timer(0, TimeUnit.SECONDS)
                .flatMap { fetchOrderStatus(params, it) }
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onOrderStatusResult
                ) { throwable -> handleOrderError(e, throwable) }

        subscriptionMap["investcard/investCardOrderStatus"] = subscription
    }

    private fun fetchOrderStatus(
        params: HashMap<String, Any>,
        tick: Long
    ): Observable<BaseDataModel<OrderStatusBean>> {
        return BTApp.getInstances().getHttpServer()
            .getInvestCardOrderStatus(setPostParams(params))
    }

    private fun onOrderStatusResult(bean: BaseDataModel<OrderStatusBean>) {
        // A result with code 1 returns without posting and leaves the subscription stored under
        // its key. Any other code clears the entry and posts bean.data, which may be null.
        if (bean.code == 1) {
            return
        }
        subscriptionMap["investcard/investCardOrderStatus"] = null
        orderStatusLiveData.postValue(bean.data)
    }

    private fun handleOrderError(e: OnError<String?>?, throwable: Throwable?) {
        // The callback receives the throwable's message, which can be null.
        e?.showErrorMsg(throwable?.message)
    }

    /**
     * 获取投资卡限制游戏列表
     */
    fun loadGameLimit(investCardType: Int, cardType: Int): LiveData<BaseDataModel<List<String>>> {
        // Each call creates a new LiveData, so callers must observe the returned one. The empty
        // error consumer means a failed request never posts to it.
        val liveData = MutableLiveData<BaseDataModel<List<String>>>()
        val params = HashMap<String, Any>()
        RxResultTransformers.disposeQuietly(subscriptionMap["investcard/gameLimit"])

        params["investCardType"] = investCardType
        params["cardType"] = cardType
        val subscription =
            BTApp.getInstances().getHttpServer().getInvestCardGameLimit(setGetParams(params))
                .observeOn(RxSchedulers.mainThread())
                .subscribe({
                    liveData.postValue(it)
                }, Functions.emptyConsumer())
        subscriptionMap["investcard/gameLimit"] = subscription
        return liveData
    }

    /**
     * 获取用户买卡信息
     */
    fun loadUserInfo() {
        val params = HashMap<String, Any>()
        RxResultTransformers.disposeQuietly(subscriptionMap["investcard/getuserinfo"])

        val subscription =
            BTApp.getInstances().getHttpServer().getUserCardInfo(setGetParams(params))
                .compose(RxResultTransformers.dataModelTransformer())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onUserCardLoaded
                ) { throwable -> ignoreError(throwable) }

        subscriptionMap["investcard/getuserinfo"] = subscription
    }

    /**
     * 给指定订阅卡充值
     * - cardId： 卡ID
     */
    fun loadSubjectRelation(
        cardType: InvestCardType,
        cardId: Int,
        type: Int,
        packageName: String,
        e: OnError<String?>?
    ) {
        val params = HashMap<String, Any>()
        params["cardId"] = cardId
        params["type"] = type
        // wap is 0 only for the exact package name "com.dalsalor.zero". Every other package sends 1.
        if (packageName == "com.dalsalor.zero") {
            params["wap"] = 0
        } else {
            params["wap"] = 1
        }
        // Disposes the previous buy request under this key before a new one is sent.
        RxResultTransformers.disposeQuietly(subscriptionMap["subjectfront/newgetappsubjectrelbyid"])

        val subscription: Disposable =
            BTApp.getInstances().getHttpServer().buyInvestCard(setPostParams(params))
                .observeOn(RxSchedulers.mainThread())
                .subscribeOn(RxSchedulers.io())
                .subscribe(
                { bean -> onRechargeResult(type, cardType, e, bean) },
                { throwable -> handleRechargeError(e, throwable) })

        subscriptionMap["subjectfront/newgetappsubjectrelbyid"] = subscription
    }

    /**
     * Empty error sink for loadUserInfo, so a failure leaves userCardLiveData unchanged and
     * reports nothing.
     */
    private fun ignoreError(throwable: Throwable?) {

    }

    private fun onUserCardLoaded(bean: UserCardBean) {
        // Clearing the key means the next loadUserInfo has nothing left to dispose.
        subscriptionMap["investcard/getuserinfo"] = null
        userCardLiveData.postValue(bean)
    }

    private fun handleRechargeError(e: OnError<String?>?, throwable: Throwable?) {
        // The callback gets the fixed text "error" rather than the throwable's message.
        e?.showErrorMsg("error")
    }

    /**
     * Code 0 posts the response wrapped with the request type, paired with the card type. For
     * example, type 2 with some cardType posts Pair(RechargeWrapData(it, 2), cardType). A non-zero
     * code forwards the server message, and a null response sends "error".
     */
    private fun onRechargeResult(type: Int, cardType: InvestCardType, e: OnError<String?>?, it: RechargeData?) {
        subscriptionMap["subjectfront/newgetappsubjectrelbyid"] = null
        if (it != null) {
            if (it.code == 0) {
                rechargeLiveData.postValue(Pair(RechargeWrapData(it, type), cardType))
            } else {
                e?.showErrorMsg(it.message)
            }
        } else {
            e?.showErrorMsg("error")
        }
    }
}
