/*
 * Sets up JPush once and keeps the push alias and tag in step with the logged-in user. initAlias
 * and initTag attach observers to the user LiveData that set the value on login and clear it on
 * logout. The retry methods send the values again after one second. Once setAlias or setTag stores
 * a non-null value, the matching init method returns early.
 */
package com.dalsalor.zero.main.jpush.helper

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zero.utils.AppLogUtil
import com.dalsalor.zero.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleCallbacks

class JPushHelper {

    companion object {
        /**
         * The lazy delegate builds one shared instance on first access.
         */
        private val INSTANCE by lazy { JPushHelper() }
        fun getInstance() = INSTANCE
    }

    private var initialized = false
    private var alias: String? = null
    private var tag: String? = null

    /**
     * @param context 传入 [Application]
     */
    fun init(context: Application) {
        // Without this guard, calling init again would register another set of lifecycle
        // callbacks.
        if (initialized){
            return
        }
        initialized = true
        JPushInterface.setDebugMode(false)
        JPushInterface.init(context)
        context.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks())
    }

    /**
     * 设置别名，用于区分不同用户推送
     */
    fun initAlias(context: Context?) {
        if (alias != null){
            return
        }

        // observeForever must run on the main thread, so the coroutine is launched there. The
        // observer is never removed.
        GlobalScope.launch(Dispatchers.Main) {
            UserManager.getInstance().userLiveData.observeForever {
                if (it != null) {
                    AppLogUtil.logError("JIGUANG", "setAlias: ${it.username}")
                    JPushInterface.setAlias(context, 0, it.username)
                } else if (StringUtils.isNotEmpty(alias)) {
                    JPushInterface.deleteAlias(context, 0)
                }
            }
        }
    }

    /**
     * 初始化标签，用于区分渠道推送
     */
    fun initTag(context: Context?) {
        if (tag != null){
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            UserManager.getInstance().userLiveData.observeForever {
                if (it != null){
                    val loginData = UserManager.getInstance().loginData
                    // Tags are sent only when agent is non-empty. A login with an empty agent
                    // leaves the current tags as they are.
                    if (loginData?.agent?.isNotEmpty() == true){
                        AppLogUtil.logError("JIGUANG", "setTags: ${loginData?.agent}")
                        val tag = setOf(loginData?.agent)
                        JPushInterface.setTags(context, 0, tag)
                    }
                }else{
                    JPushInterface.cleanTags(context, 0)// 清空tag
                }
            }
        }
    }

    fun retryInitAlias(context: Context?) {
        GlobalScope.launch {
            delay(1000)
            val data = UserManager.getInstance().userData
            data?.let {
                JPushInterface.setAlias(context, 0, it.username)
            }
        }
    }

    fun retryInitTag(context: Context?) {
        // Without a given dispatcher this coroutine runs on Dispatchers.Default. Unlike initTag,
        // it sends agent without checking whether it is empty.
        GlobalScope.launch {
            delay(1000)
            val data = UserManager.getInstance().loginData
            data?.let {
                val tag = setOf(it.agent)
                JPushInterface.setTags(context, 0, tag)
            }
        }
    }

    fun setAlias(alias: String?) {
        this.alias = alias
    }

    fun setTag(tag: Set<String>?) {
        // Only the first element is kept, so {"a","b"} stores whichever comes first in iteration
        // order. A null or empty set leaves tag unchanged.
        if (tag.isNullOrEmpty().not()) {
            this.tag = tag?.first()
        }
    }
}
