package com.dalsalor.zero.main.transaction.helper

import app.network.NetworkErrorMapper
import com.dalsalor.zero.base.BaseModel
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Rows a page of the trade lists asks for. */
const val TRADE_PAGE_SIZE = 10

/** The query of a page of a trade list: the default params, the page and any others. */
fun tradePageParams(pageNo: Int, vararg others: Pair<String, Any>): MutableMap<String?, Any> =
    HashMap<String?, Any>(BasePresenter.setGetParams(hashMapOf("pageNo" to pageNo, "pageSize" to TRADE_PAGE_SIZE, *others)))

/** Runs a trade request with its answer on the main thread; a failed request gives onError its message. */
fun <T : Any> Observable<out T?>.onMain(onError: (String?) -> Unit, onNext: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread())
        .subscribe({ it?.let(onNext) }, { onError(NetworkErrorMapper(it).toNetworkError().message) })

/** Loads a page of a list: a failed request or answer toasts its message and, on page 1, shows the error view. */
fun <M : BaseModel> Observable<out M?>.loadPage(
    page: Int, toast: (String?) -> Unit, showError: () -> Unit, onData: (M) -> Unit
) =
    onMain({ toast(it); if (page == 1) showError() }) { model ->
        if (model.isSuccess) return@onMain onData(model)
        toast(model.message)
        if (page == 1) showError()
    }

/** Puts a page into the list an adapter shows: page 1 replaces it; the footer asks for the next one until the last. */
fun <T> LoadMoreAdapter<*>.showPage(items: MutableList<T>, page: PageData<T>) {
    if (page.pageNo <= 1) items.clear()
    items.addAll(page.result)
    notifyDataSetChanged()
    setFooterLoading(page.isLast)
}
