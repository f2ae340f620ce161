/*
 * Turns an RxJava Observer into settable lambdas: each event goes to its callback when one is set
 * and is dropped otherwise. Errors are first converted to a NetworkError by NetworkErrorMapper.
 * Callbacks therefore need to be set before subscribing, because events that arrive earlier reach
 * nothing.
 */
package app.network

import com.dalsalor.zero.http.helper.NetworkError
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Java中使用Callback回调包装
 */
class CallbackObserver<T> : Observer<T> {

    private var onSubscribeCallback: ((Disposable) -> Unit)? = null

    private var onErrorCallback: ((NetworkError) -> Unit)? = null

    private var onNextCallback: ((T) -> Unit)? = null

    private var onCompleteCallback: (() -> Unit)? = null

    fun setOnError(block: (NetworkError) -> Unit) {
        this.onErrorCallback = block
    }

    fun setOnSubscribe(block: (Disposable) -> Unit) {
        this.onSubscribeCallback = block
    }

    fun setOnNext(block: (T) -> Unit) {
        this.onNextCallback = block
    }

    /**
     * Passes the Disposable on so the caller can cancel the subscription.
     */
    override fun onSubscribe(disposable: Disposable) {
        onSubscribeCallback?.invoke(disposable)
    }

    override fun onNext(t: T & Any) {
        onNextCallback?.invoke(t)
    }

    override fun onError(throwable: Throwable) {
        // The raw Throwable never reaches the callback; only the mapped code and message do.
        onErrorCallback?.invoke(NetworkErrorMapper(throwable).toNetworkError())
    }

    override fun onComplete() {
        onCompleteCallback?.invoke()
    }
}
