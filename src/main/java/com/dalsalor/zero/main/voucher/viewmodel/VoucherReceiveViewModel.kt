/*
 * Holds the voucher claim requests and publishes their results as LiveData. getReceiveSubAccounts
 * loads a voucher's sub-accounts and the game detail, then posts them as one pair.
 * receiveVoucherWithSubAccount posts its result to receiveResult. Both keep their own Job and
 * cancel the previous one first. receiveVoucherWithAccount instead returns a new LiveData on each
 * call.
 */
package com.dalsalor.zero.main.voucher.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zero.http.repository.GameDetailRepository
import com.dalsalor.zero.http.repository.VoucherRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VoucherReceiveViewModel : BaseViewModel() {

    private var receiveVoucherJob: Job? = null
    val receiveResult: MutableLiveData<BaseDataModel<Any>> = MutableLiveData()


    private var receiveSubAccountsJob: Job? = null
    val subAccountsLiveData: MutableLiveData<Pair<BaseDataModel<GameInfoResult>,
            BaseDataModel<List<SubAccountReceiveBean>>>> = MutableLiveData()

    fun getReceiveSubAccounts(gameId: Int, voucherId: Int) {
        // Cancelling the earlier job keeps an older request from posting after a newer one.
        receiveSubAccountsJob?.cancel()
        receiveSubAccountsJob = viewModelScope.launch {
            // The two requests run one after the other, and the pair puts the game result first to
            // match what the observer reads.
            val subRes = VoucherRepository.getSubAccounts(voucherId)
            val gameRes = GameDetailRepository.getGameDetail(gameId)
            subAccountsLiveData.postValue(Pair(gameRes, subRes))
        }
    }

    /**
     * Each call returns a fresh LiveData that is not stored or cancelled here, so the caller must
     * observe the returned object.
     */
    fun receiveVoucherWithAccount(voucherId: Int): LiveData<BaseDataModel<Any>> {
        val liveData = MutableLiveData<BaseDataModel<Any>>()
        viewModelScope.launch {
            val res = VoucherRepository.receiveVoucher(voucherId)
            liveData.postValue(res)
        }
        return liveData
    }

    fun receiveVoucherWithSubAccount(voucherId: Int, gameId: Int, accounts: List<String>) {
        receiveVoucherJob?.cancel()
        receiveVoucherJob = viewModelScope.launch {
            val res = VoucherRepository.receiveVoucherWithSubAccount(voucherId, gameId, accounts)
            receiveResult.postValue(res)
        }
    }

}
