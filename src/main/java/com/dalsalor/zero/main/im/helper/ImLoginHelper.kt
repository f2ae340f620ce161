/*
 * Logs in to the NIM SDK and reports one Boolean to the caller on the main thread, with one
 * automatic retry. login2 wraps startSdkLogin in an Observable, and SdkLoginCallback turns the SDK
 * outcome into onNext(true) or onError. A 10-second timeout swaps in a fallback that emits false.
 * Both a false result and an error trigger a second login2 call with retry set to false, so at
 * most two attempts run before callback is invoked. loginFuture is shared by all calls, so each
 * new attempt can abort the previous one.
 */
package com.dalsalor.zero.main.im.helper

import com.dalsalor.zero.utils.AppLogUtil
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import com.dalsalor.zero.utils.RxSchedulers

/**
 * IM 登录帮助类
 * 提供IM SDK登录功能，支持重试机制和超时控制
 */
object ImLoginHelper {
    /**
     * Holds the pending SDK login. It is null when no login was started or the client was already
     * logged in, so every abort uses a safe call.
     */
    private var loginFuture: AbortableFuture<LoginInfo>? = null
    private val tag = ImLoginHelper::class.simpleName

    fun login2(loginInfo: LoginInfo,
               retry: Boolean = true,
               callback: (Boolean) -> Unit) {

        AppLogUtil.logError(tag, "login start")

        Observable.create<Boolean> { emitter ->
            // 取消上一次登录
            loginFuture?.abort()
            // 开始登录
            loginFuture = startSdkLogin(loginInfo, emitter)
        }
        .timeout(10000, TimeUnit.MILLISECONDS, Observable.create { emitter ->
            AppLogUtil.logError(tag, "login time out")
            // This block is subscribed only when the source emits nothing within 10000 ms. It
            // aborts the pending SDK login and emits false, so onResult treats a timeout like a
            // failed attempt.
            loginFuture?.abort()
            emitter.onNext(false)
            emitter.onComplete()
        })
        .observeOn(RxSchedulers.mainThread())
        .subscribe(object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(value: Boolean) {
                onResult(value)
            }

            override fun onError(e: Throwable) {
                // SDK failures and exceptions arrive here as errors rather than as false. The
                // retry passes retry=false, so this branch recurses at most once.
                if (retry) {
                    AppLogUtil.logError(tag,"login retry")
                    login2(loginInfo, false, callback)
                } else {
                    AppLogUtil.logError(tag, "login failed")
                    callback.invoke(false)
                }
            }

            override fun onComplete() {
            }

            private fun onResult(success: Boolean) {
                // A false value comes only from the timeout fallback, because SdkLoginCallback
                // reports failure through onError.
                if (!success && retry) {
                    // 超时失败或登录失败
                    AppLogUtil.logError(tag, "login retry")
                    login2(loginInfo, false, callback)
                } else {
                    // 登录成功或已无重试机会，需要告知调用者
                    AppLogUtil.logError(tag, "login over success=$success")
                    callback.invoke(success)
                }
            }
        })
    }

    /**
     * 发起SDK登录
     * @param emitter Observable的发射器，用于发送登录结果
     * @return Future对象，可用于取消登录操作
     */
    private fun startSdkLogin(loginInfo: LoginInfo, emitter: ObservableEmitter<Boolean>): AbortableFuture<LoginInfo>? {
        // When already logged in, this emits true at once and returns null, which leaves nothing
        // for a later call to abort.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            AppLogUtil.logError("IMLoginHelper", "sdk logined")
            emitter.onNext(true)
            emitter.onComplete()
            return null
        }

        return NIMClient.getService(AuthService::class.java)
            .login(loginInfo)
            .apply {
                setCallback(SdkLoginCallback(emitter))
            }
    }

    /**
     * SDK登录回调
     */
    private class SdkLoginCallback(private val emitter: ObservableEmitter<Boolean>) : RequestCallback<LoginInfo> {
        override fun onSuccess(param: LoginInfo?) {
            AppLogUtil.logError(tag, "sdk login success")

            emitter.onNext(true)
            emitter.onComplete()
        }

        override fun onFailed(code: Int) {
            AppLogUtil.logError(tag, "sdk login failed: $code")

            // The failure is raised as an error so that login2's onError branch decides between
            // retrying and reporting false. The code itself only reaches the log.
            emitter.onError(IllegalStateException())
            emitter.onComplete()
        }

        override fun onException(exception: Throwable?) {
            AppLogUtil.logError(tag, "sdk login exception: ${exception?.message}")

            emitter.onError(IllegalStateException(exception))
            emitter.onComplete()

        }
    }
}
