/*
 * Builds the guide countdown lazily: the first getCountdown() call starts an Rx interval, and
 * later calls get the same LiveData, so the countdown runs once per ViewModel.
 */
package com.dalsalor.zero.main.game.viewmodel

import androidx.lifecycle.LiveData
import com.dalsalor.zero.base.vm.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import androidx.lifecycle.MutableLiveData

/**
 * The comment page's own state: the countdown of its first-visit guide (5 s, ticking down to 0 once a second).
 */
class GameCommentViewModel : BaseViewModel() {

    private var countdown: MutableLiveData<Long>? = null

    fun getCountdown(): LiveData<Long> {
        countdown?.let { return it }
        val liveData = MutableLiveData<Long>()
        countdown = liveData
        // intervalRange(0, 6, 0, 1 s) emits 0 through 5, the first at once and then one each
        // second. On the main thread these are published as 5, 4, 3, 2, 1, 0, and errors are
        // ignored.
        subscriptionMap["guide"] = Observable.intervalRange(0, GUIDE_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ liveData.value = GUIDE_SECONDS - it }, Functions.emptyConsumer())
        return liveData
    }

    companion object {
        private const val GUIDE_SECONDS = 5L
    }
}
