/*
 * Unwraps server response envelopes in RxJava streams: a code of 0 emits the data or page payload,
 * and any other code becomes an error carrying the envelope's message. The flatMap helpers apply
 * this to each emission, and the transformer factories wrap them for compose.
 */
package com.dalsalor.zero.utils

import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.BasePageModel
import com.dalsalor.zero.bean.base.PageData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable

object RxResultTransformers {

    @JvmStatic
    fun <T> unwrapDataModel(it: Observable<BaseDataModel<T>>): ObservableSource<T> {
        return it.flatMap { unwrapDataModelValue(it) }
    }

    @JvmStatic
    fun <T> unwrapDataModelValue(baseDataModel: BaseDataModel<T>): Observable<T> {
        return when (baseDataModel.code) {
            // RxJava 2 rejects null in just, so a code-0 response with null data reaches
            // subscribers as a NullPointerException.
            0 -> Observable.just(baseDataModel.data)
            else -> Observable.error(Throwable(baseDataModel.message))
        }
    }

    @JvmStatic
    fun <T> unwrapPageModel(it: Observable<BasePageModel<T>>): ObservableSource<PageData<T>> {
        return it.flatMap { unwrapPageModelValue(it) }
    }

    @JvmStatic
    fun <T> unwrapPageModelValue(basePageModel: BasePageModel<T>): Observable<PageData<T>> {
        return when (basePageModel.code) {
            0 -> Observable.just(basePageModel.dataPage)
            else -> Observable.error(Throwable(basePageModel.message))
        }
    }

    inline fun disposeQuietly(disposable: Disposable?) {
        // Null-tolerant, and skips disposables that are already disposed.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Returns a new transformer per call, typed by T.
     */
    fun <T> dataModelTransformer()= ObservableTransformer<BaseDataModel<T>, T> {
        return@ObservableTransformer unwrapDataModel(it)
    }

    fun <T> pageModelTransformer() : ObservableTransformer<BasePageModel<T>, PageData<T>>{
        return ObservableTransformer<BasePageModel<T>, PageData<T>>{
            unwrapPageModel(it)
        }
    }
}
