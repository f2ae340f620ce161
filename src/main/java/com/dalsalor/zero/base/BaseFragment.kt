package com.dalsalor.zero.base

import android.os.Bundle
import android.view.View

/**
 * A fragment whose onCreateView returns onCreateView(content); once the view exists it calls initViewProperty,
 * then initData.
 */
abstract class BaseFragment : BTBaseFragment() {

    /** The log tag: the fragment's class name. */
    @JvmField
    protected val TAG: String = javaClass.simpleName

    abstract fun initData()

    abstract fun initViewProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewProperty()
        initData()
    }
}
