package com.dalsalor.zero.main.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.rookie.RookieBean
import com.dalsalor.zero.http.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The main page's newcomer activity: the popup data and the countdown text shown on its popup and float ball
 * ("HH:mm:ss" left, empty once it has run out).
 */
class MainViewModel : BaseViewModel() {
    private val rookieData = MutableLiveData<BaseDataModel<RookieBean>>()
    private val rookieText = MutableLiveData<String>()
    private var countdownJob: Job? = null

    fun getRookieData(): LiveData<BaseDataModel<RookieBean>> = rookieData

    fun getRookieText(): LiveData<String> = rookieText

    /** A failed request reaches the observers as a failed model. */
    fun requestRookie() {
        viewModelScope.launch {
            rookieData.value = MainRepository.getRookiePopup()
        }
    }

    /** Counts down, a tick a second, to localCountDown (ms since the epoch). */
    fun startRookieCountdown(localCountDown: Long) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            while (isActive) {
                val left = (localCountDown - System.currentTimeMillis()) / 1000
                if (left <= 0) {
                    rookieText.value = ""
                    break
                }
                rookieText.value = String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
                delay(1000)
            }
        }
    }

    fun cancelRookieCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }
}
