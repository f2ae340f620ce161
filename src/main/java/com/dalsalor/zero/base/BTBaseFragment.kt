package com.dalsalor.zero.base

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dalsalor.zero.custom.LoadingView
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R

/**
 * The base of the app's fragments. lazyLoad runs once, the first time the fragment is resumed and shown.
 * Until the first hideLoadingView, showEmptyView or showErrorView the fragment counts as loading; the empty and
 * error states show in a loading view over its content.
 */
open class BTBaseFragment : Fragment(), OnError<String?> {

    private var lazyLoaded = false
    private var loading = true
    protected var loadingView: LoadingView? = null

    override fun onResume() {
        super.onResume()
        tryLazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) tryLazyLoad()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) tryLazyLoad()
    }

    @Suppress("DEPRECATION")
    private fun tryLazyLoad() {
        if (!lazyLoaded && isResumed && !isHidden && userVisibleHint) {
            lazyLoaded = true
            lazyLoad()
        }
    }

    /** The first load of the fragment's data. */
    open fun lazyLoad() {
    }

    fun isLoading(): Boolean = loading

    /** Puts content and a loading view over it into one layout, for onCreateView to return. */
    protected fun onCreateView(content: View): View {
        val layout = FrameLayout(content.context)
        layout.addView(content, MATCH_PARENT, MATCH_PARENT)
        layout.addView(createLoadingView(layout), MATCH_PARENT, MATCH_PARENT)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingView = null
    }

    private fun createLoadingView(parent: ViewGroup): LoadingView = LoadingView(parent.context).apply {
        dismiss()
        setCallback { onRetry() }
        loadingView = this
    }

    /** The loading view; for a view made without onCreateView(View) it is added over the root layout. */
    private fun overlay(): LoadingView? {
        if (loadingView == null) {
            val root = view as? ViewGroup ?: return null
            root.addView(createLoadingView(root), MATCH_PARENT, MATCH_PARENT)
        }
        return loadingView
    }

    fun showErrorView() {
        loading = false
        overlay()?.showError()
    }

    fun showEmptyView(message: String?, drawable: Drawable?) {
        loading = false
        overlay()?.showEmpty(message, drawable)
    }

    /** Hides the loading view, and the layout's own loading_view where the fragment shows one itself. */
    fun hideLoadingView() {
        loading = false
        loadingView?.dismiss()
        view?.findViewById<View>(R.id.loading_view)?.visibility = View.GONE
    }

    /** Called by a tap on the error view: shows loading; subclasses request their data again. */
    open fun onRetry() {
        loading = true
        loadingView?.showLoading()
    }

    fun showToast(message: String?) {
        ToastUtils.showToast(context, message)
    }

    override fun showErrorMsg(errorMsg: String?) {
        showToast(errorMsg)
    }
}
