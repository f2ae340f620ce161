package com.dalsalor.zero.base

import android.os.Bundle
import android.view.View

/**
 * A fragment whose onCreateView returns onCreateView(content); once the view exists it calls initViewProperty,
 * then initData.
 */
abstract class BaseFragment : BTBaseFragment() {

    abstract fun initData()

    abstract fun initViewProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewProperty()
        initData()
    }
}
