/*
 * Inflates layoutRes without attaching it, fills mBinding by calling the static bind(View) of the
 * class found by bindingClass through reflection, and returns what onCreateView(content) gives for
 * that view. initView and initData run in onViewCreated, after mBinding is set.
 */
package com.dalsalor.zero.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A fragment showing the layout layoutRes through its binding B (mBinding); once the view exists it calls
 * initView, then initData.
 */
abstract class BaseBindingFragment<B : ViewBinding> : BTBaseFragment() {

    lateinit var mBinding: B
        private set

    abstract val layoutRes: Int

    abstract fun initView()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = inflater.inflate(layoutRes, container, false)
        mBinding = bindingClass().getMethod("bind", View::class.java).invoke(null, content) as B
        return onCreateView(content)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun bindingClass(): Class<*> {
        var c: Class<*> = javaClass
        // Stops at the class whose direct superclass is BaseBindingFragment, since only its
        // declaration holds B as an actual type argument.
        while (c.superclass != BaseBindingFragment::class.java) c = c.superclass
        return (c.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    }
}
