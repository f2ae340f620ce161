/*
 * Loads a voucher's detail from one of two endpoints and posts the server's model, or a failure
 * built from the error message, to detailLiveData. Both endpoints share one subscription key. A
 * new load of either kind therefore hands the earlier one to disposeQuietly before storing its
 * own.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.voucher.VoucherDetailBean
import com.dalsalor.zero.utils.RxResultTransformers
import java.util.HashMap

/**
 * 代抵劵详情views模型
 */
class VoucherDetailViewModel : BaseViewModel() {

    private val detailLiveData = MutableLiveData<BaseDataModel<VoucherDetailBean>>()

    fun getDetailLiveData(): MutableLiveData<BaseDataModel<VoucherDetailBean>> {
        return detailLiveData
    }


    fun loadDetail(accountType: Int, id: Int, isMyVoucher: Boolean) {
        val params: MutableMap<String, Any?> = HashMap()

        // isMyVoucher chooses both the endpoint and the parameter layout. Example: loadDetail(2,
        // 15, true) sends id=15 and voucherId=2 to the my-voucher endpoint. loadDetail(2, 15,
        // false) sends only voucherId=15, and accountType goes unused.
        val observable = if (isMyVoucher) {
            params["id"] = id
            params["voucherId"] = accountType
            BTApp.getInstances().httpServer.getMyVoucherDetail(setGetParams(params))
        } else {
            params["voucherId"] = id
            BTApp.getInstances().httpServer.getVoucherDetail(setGetParams(params))
        }

        //使用voucher/getmyvoucherdetail作为key，先取消上一次的请求
        RxResultTransformers.disposeQuietly(subscriptionMap["voucher/getmyvoucherdetail"])
        subscriptionMap["voucher/getmyvoucherdetail"] = observable
            .subscribe(
                { model: BaseDataModel<VoucherDetailBean> -> postDetail(this, model) },
                { e: Throwable -> postDetailError(this, e) }
            )
    }

    private fun postDetailError(viewModel: VoucherDetailViewModel, throwable: Throwable) {
        // Observers tell failure from success by the model itself, and the message carried may be
        // null.
        viewModel.getDetailLiveData().postValue(BaseDataModel.onFail(throwable.message))
    }

    private fun postDetail(viewModel: VoucherDetailViewModel, baseModel: BaseDataModel<VoucherDetailBean>) {
        viewModel.getDetailLiveData().postValue(baseModel)

    }


}
