/*
 * Fetches the vouchers for one game and posts the server's model, or a failure carrying the error
 * message, to voucherListLiveData. The class is typed as BaseVM of a voucher list, but these
 * methods deliver results only through their own LiveData and never call setData. A new load first
 * calls disposeWithMap on the list key, then stores its own subscription under that key.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.voucher.VoucherBase
import java.util.HashMap

/**
 * 代抵劵列表views模型
 */
class VoucherListViewModel : BaseVM<List<VoucherBase>>() {

    private val voucherListLiveData = MutableLiveData<BaseDataModel<MutableList<VoucherBase>>>()

    fun getVoucherListLiveData(): MutableLiveData<BaseDataModel<MutableList<VoucherBase>>> {
        return voucherListLiveData
    }

    fun loadVoucherList(gameId: Int) {
        val params: MutableMap<String, Any> = HashMap()
        // gameId is the only parameter, and it is passed through setGetParams.
        params["gameId"] = gameId

        disposeWithMap("voucher/qvoucherlist")

        subscriptionMap["voucher/qvoucherlist"] = BTApp.getInstances().httpServer.getVoucherList(setGetParams(params))
            .subscribe(
                { model: BaseDataModel<MutableList<VoucherBase>> -> postVoucherList(this, model) },
                { e: Throwable -> postVoucherListError(this, e) }
            )
    }

    private fun postVoucherListError(viewModel: VoucherListViewModel, throwable: Throwable) {
        viewModel.getVoucherListLiveData().postValue(BaseDataModel.onFail(throwable.message))
    }

    private fun postVoucherList(viewModel: VoucherListViewModel, baseModel: BaseDataModel<MutableList<VoucherBase>>) {
        viewModel.getVoucherListLiveData().postValue(baseModel)
    }

}
