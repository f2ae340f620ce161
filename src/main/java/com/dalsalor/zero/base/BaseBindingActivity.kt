package com.dalsalor.zero.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.dalsalor.zero.custom.LoadingView

/**
 * An activity showing the view of its binding B, with a loading view over it for the empty and error states.
 * onCreate builds the binding, then calls initViewProperty and initData.
 */
abstract class BaseBindingActivity<B : ViewBinding> : BTBaseActivity(), OnError<String?> {

    lateinit var binding: B
        private set

    var loadingView: LoadingView? = null
        private set

    abstract fun createBinding(): B

    abstract fun initData()

    abstract fun initViewProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        val loading = LoadingView(this).apply {
            dismiss()
            setCallback { onRetry() }
        }
        loadingView = loading
        setContentView(FrameLayout(this).apply {
            addView(binding.root, MATCH_PARENT, MATCH_PARENT)
            addView(loading, MATCH_PARENT, MATCH_PARENT)
        })
        initViewProperty()
        initData()
    }

    fun showErrorView() {
        loadingView?.showError()
    }

    fun showEmptyView(message: String?, drawable: Drawable?) {
        loadingView?.showEmpty(message, drawable)
    }

    fun hideLoadingView() {
        loadingView?.dismiss()
    }

    /** Called by a tap on the error view: shows loading; subclasses request their data again. */
    open fun onRetry() {
        loadingView?.showLoading()
    }

    override fun showErrorMsg(errorMsg: String?) {
        showToast(errorMsg)
    }
}
