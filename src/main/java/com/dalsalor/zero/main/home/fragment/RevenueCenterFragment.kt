package com.dalsalor.zero.main.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.main.web.view.BaseWebView
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding

/**
 * 收益中心tab: the revenue centre's page (RevenueCenterHelper.getJumpUrl, when it does not open in WebActivity) in the
 * app's web view with its JS bridge, as WebActivity shows a page.
 */
class RevenueCenterFragment : BTBaseFragment() {

    companion object {
        fun newInstance() = RevenueCenterFragment()
    }

    lateinit var binding: FragmentTabHostBinding

    private var webView: BaseWebView? = null

    private var loadedUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabHostBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.tab_revenue)
        webView = BaseWebView(requireContext(), null).also {
            binding.content.addView(it)
            WebActivity.setUp(it, requireActivity(), binding.title)
        }
        loadedUrl = null
        return binding.root
    }

    /** Shows the page at url in the tab; the page shown stays when the same url comes again. */
    fun load(url: String) {
        if (url == loadedUrl) return
        loadedUrl = url
        webView?.loadUrl(url)
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
