/*
 * Holds the revenue center settings for a ViewModel and publishes the navigation icon and name as
 * LiveData. On construction it first applies the settings cached as JSON in shared preferences,
 * then launches a server fetch in the view model scope. A successful server result that differs
 * from the current one replaces it, is cached again and refreshes the navigation.
 * setUseNavigationIcon and both settings sources all end in refreshNavigation, which posts an
 * (icon, name) pair. The same settings decide where and whether the new-user entry opens a web
 * page.
 */
package com.dalsalor.zero.main.home.helper

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.main.RevenueCenterSettingBean
import com.dalsalor.zero.http.repository.MainRepository
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zero.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 收益中心帮助类
 */
class RevenueCenterHelper(private val viewModel: ViewModel) {

    /**
     * Holds (icon, navigationName). It is set with postValue, so observers receive it on the main
     * thread.
     */
    private val navigationLiveData = MutableLiveData<Pair<String, String>>()

    /**
     * Stays null until the cache or the server supplies settings. While it is null, no navigation
     * is posted, getJumpUrl returns the fallback address, and openNewUserPage still opens the
     * page.
     */
    private var setting: RevenueCenterSettingBean? = null

    private var useNavigationIcon = false

    init {
        // The cache is read first so navigation can show at once; the launched fetch may replace
        // it later.
        loadCachedSetting()
        loadServerSetting()
    }

    /**
     * 刷新导航数据
     */
    private fun refreshNavigation() {
        val setting = this.setting ?: return

        // For example, when useNavigationIcon is true navigationIcon is used; when it is false
        // notNavigationIcon is used.
        val icon = if (useNavigationIcon) setting.navigationIcon else setting.notNavigationIcon

        navigationLiveData.postValue(Pair(icon, setting.navigationName))
    }

    /**
     * 获取新用户界面跳转地址
     */
    fun getJumpUrl(): String {
        return setting?.jumpUrl ?: "https://share.example/activity/newuser"
    }


    fun getNavigationLiveData(): MutableLiveData<Pair<String, String>> {
        return navigationLiveData
    }

    /**
     * 点击新用户界面入口
     * @param context 当前环境
     * @return true:成功处理了入口点击事件；false:未处理入口点击事件
     */
    fun openNewUserPage(context: Context): Boolean {
        // Missing settings count as true, so the entry opens the page before any settings load.
        val isJumpNewPage = setting?.isJumpNewPage ?: true
        if (isJumpNewPage) {
            GGSMD.homeNewUserEntranceButtonClickCount()
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", getJumpUrl())
            context.startActivity(intent)
        }
        // false tells the caller the click was not handled here.
        return isJumpNewPage
    }

    /**
     * 拉取服务器配置
     */
    private fun loadServerSetting() {
        viewModel.viewModelScope.launch {
            val model = MainRepository.getRevenueSetting()
            val setting = model.data
            // Equal settings, by equals, skip saving and refreshing.
            if (model.isSuccess && setting != null && setting != this@RevenueCenterHelper.setting) {
                this@RevenueCenterHelper.setting = setting
                saveSetting(setting)
                withContext(Dispatchers.Main) {

                    refreshNavigation()
                }
            }
        }
    }

    /**
     * 加载缓存的中心设置
     */
    private fun loadCachedSetting() {
        val settingStr =
            SpUtils.getString(BTApp.getContext(), "key_revenue_center_setting")

        // A null or empty cached string leaves the settings unset.
        if (settingStr.isNullOrEmpty()) {
            return
        }
        val setting = GsonUtils.fromJson2(settingStr, RevenueCenterSettingBean::class.java)

        // If parsing yields null, the current state is kept.
        setting?.also {
            this.setting = it
            refreshNavigation()
        }


    }

    /**
     * 保存设置
     */
    private fun saveSetting(setting: RevenueCenterSettingBean) {
        val settingStr = GsonUtils.toJson2(setting)
        // Uses the key that loadCachedSetting reads, so the next helper starts from the last
        // server result.
        SpUtils.putString(BTApp.getContext(), "key_revenue_center_setting", settingStr)
    }

    fun setUseNavigationIcon(useNavigationIcon: Boolean) {
        this.useNavigationIcon = useNavigationIcon
        // Re-posts at once so observers see the icon switch; nothing is posted if no settings are
        // loaded yet.
        refreshNavigation()
    }
}
