/*
 * Loads the user's vouchers for one status on a coroutine and posts the repository's model,
 * unchanged, to voucherLiveData.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.http.repository.VoucherRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VoucherViewModel : BaseViewModel() {

    private val voucherLiveData: MutableLiveData<BaseDataModel<MutableList<VoucherBase>>> = MutableLiveData()

    private var voucherJob: Job? = null

    /**
     * 加载我的代金券
     */
    fun getMyVoucher(status: Int) {
        // The previous load is cancelled before a new one starts. Every job also ends with
        // viewModelScope when the view model is cleared.
        voucherJob?.cancel()
        voucherJob = viewModelScope.launch {
            val model = VoucherRepository.getMyVoucher(status)
            voucherLiveData.postValue(model)
        }
    }

    fun getVoucherLiveData(): MutableLiveData<BaseDataModel<MutableList<VoucherBase>>> {
        return voucherLiveData
    }


}
