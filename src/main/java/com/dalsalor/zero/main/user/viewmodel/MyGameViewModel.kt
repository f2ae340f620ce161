/*
 * Loads the user's game list page by page, publishes each received page on gameListLiveData, and
 * reports failures through a caller-supplied OnError. requestParams lives as long as the view
 * model: pageSize is set to 10 once in init, and pageNo is overwritten on each load. Each load
 * hands the previous disposable to disposeQuietly, and onCleared does the same for the last one.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.game.MyGameResult
import com.dalsalor.zero.utils.RxResultTransformers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap

class MyGameViewModel: ViewModel() {

    private val requestParams = HashMap<String, Any>()

    /**
     * Holds the last page number the server returned. It changes only on success, taken from the
     * returned pageNo.
     */
    private var currentPage = 1
    private var pageData: PageData<MyGameResult>? = null

    private val gameListLiveData = MutableLiveData<PageData<MyGameResult>>()

    private var disposable: Disposable? = null

    init {
        requestParams["pageSize"] = 10
    }

    fun getGameListLiveData(): MutableLiveData<PageData<MyGameResult>> {
        return gameListLiveData
    }

    fun loadPage(page: Int, onError: OnError<String?>) {
        val transformers =  RxResultTransformers
        transformers.disposeQuietly(disposable)
        requestParams["pageNo"] = page
        disposable = BTApp.getInstances().httpServer.getMyGameList(requestParams).compose(transformers.pageModelTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                etc(this, it) },
                { et -> etError(onError, et) })
    }


    private fun etError(onError: OnError<String?>, e: Throwable) {
        // A throwable without a message is reported as an empty string.
        onError.showErrorMsg(e.message ?: "")
    }

    private fun etc(viewModel: MyGameViewModel, data: PageData<MyGameResult>) {
        PageData.merge(viewModel.pageData, data)
        // After merge is called with the old and new pages, the new page becomes the stored one.
        viewModel.pageData = data
        viewModel.currentPage = data.pageNo
        viewModel.getGameListLiveData().postValue(data)
    }

    fun refreshPage(onError: OnError<String?>) {
        loadPage(1, onError)
    }
    fun loadNextPage(onError: OnError<String?>) {
        // The next page comes from the last successful page. After page 1 loads, currentPage is 1
        // and this asks for page 2. If that request fails, currentPage stays 1, so calling again
        // retries page 2.
        loadPage(currentPage + 1, onError)
    }

    override fun onCleared() {
        RxResultTransformers.disposeQuietly(disposable)
        disposable = null
        super.onCleared()
    }


}
