/*
 * Asks the server whether the current login is still valid, and if it is not, closes the chat
 * screens. checkLoginStatus sends a member-info request and delivers the reply on the main thread
 * to handleLogoutCode. Code 1001 leads to a dialog that cannot be cancelled. Confirming it
 * finishes every activity from the first chat screen in the stack onward, and opens MainActivity
 * first if nothing else would be left.
 */
package com.dalsalor.zero.main.jpush.helper

import android.app.Activity
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.main.home.activity.MainActivity
import com.dalsalor.zero.main.im.activity.ChatActivity
import com.dalsalor.zero.main.im.activity.GroupChatImageActivity
import com.dalsalor.zero.main.im.activity.GroupChatImageListActivity
import com.dalsalor.zero.main.im.activity.GroupChatMemberActivity
import com.dalsalor.zero.main.im.activity.GroupChatNoticeActivity
import com.dalsalor.zero.main.im.activity.GroupChatReportActivity
import com.dalsalor.zero.main.im.activity.GroupChatSettingActivity
import com.dalsalor.zero.main.im.activity.MyGroupChatActivity
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zero.utils.AppUtils
import com.dalsalor.zerohly.R
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.utils.RxSchedulers

object IMLogoutHelper {

    /**
     * Holds the latest member-info request, so a new check can dispose one that is still running.
     */
    private var subscription: Disposable? = null
    private val imActivityClasses: Array<Class<out Activity>> = arrayOf(
        ChatActivity::class.java,
        GroupChatImageActivity::class.java,
        GroupChatImageListActivity::class.java,
        GroupChatMemberActivity::class.java,
        GroupChatNoticeActivity::class.java,
        GroupChatReportActivity::class.java,
        GroupChatSettingActivity::class.java,
        MyGroupChatActivity::class.java
    )

    /**
     * 检测是否退出登录
     */
    fun checkLoginStatus() {
        if (subscription != null && subscription!!.isDisposed.not()){
            subscription!!.dispose()
        }

        // A logged-out user sends no request, and the field keeps pointing to the earlier request,
        // which may already be disposed.
        if (!UserManager.getInstance().isLoggedIn) return
        subscription = BTApp.getInstances().httpServer.getMemberInfo(BasePresenter.setPostParams(HashMap<String, Any>()))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // Errors go to an empty consumer, so a failed request leaves every screen as it
                // is.
                model -> handleLogoutCode(model)
            }, Functions.emptyConsumer())
    }

    /**
     * 退出登录前处理
     */
    private fun handleLogoutCode(model: BaseDataModel<*>) {
        // Only code 1001 brings up the dialog. Any other code does nothing.
        when (model.code) {
            1001 -> showLogoutDialog()
        }
    }

    /**
     * 获取消息页面的页面栈
     */
    private fun getActivitiesFromChat(): List<Activity> {
        val activityList = AppUtils.getActivityStack()
        // Classes are compared exactly, so a subclass of a listed activity does not match. If the
        // stack list is [MainActivity, ChatActivity, GroupChatSettingActivity], index is 1 and the
        // last two are returned. Any activity after the first chat screen is included, whether or
        // not it is a chat screen.
        val index = activityList.indexOfFirst { imActivityClasses.contains(it.javaClass) }
        return if (index >= 0) {
            activityList.subList(index, activityList.size)
        } else {
            ArrayList()
        }
    }

    /**
     * 显示退出登录对话框，确认后关闭聊天相关页面
     */
    private fun showLogoutDialog() {
        // Without a current activity there is nothing to host the dialog, so nothing happens.
        val currentActivity = AppUtils.getCurrentActivity() ?: return
        val activities = getActivitiesFromChat()

        // 如果聊天相关页面没在栈里，不用弹窗
        if (activities.isEmpty()) {
            return
        }

        CommonDialog.Builder(currentActivity)
            .setContent(ResourceUtils.getString(R.string.login_invalid_relogin))
            .setCancelable(false)
            .setAutoDismiss(false)
            .build()
            .setOnSureListener {
                finishActivities(activities, currentActivity)
            }.show()
    }

    /**
     * 关闭传入的页面，栈中只剩这些页面时启动主页面
     */
    private fun finishActivities(content: List<Activity>, parent: Activity) {
        // 如果栈中只有响应的消息页面，启动主页面
        if (AppUtils.getActivityStack().size == content.size) {
            // Equal sizes mean the chat slice is the whole stack. For example, with 2 activities
            // in the stack and 2 in the slice, MainActivity is started before they finish, so the
            // app is not left with no screens.
            MainActivity.jump(parent)
        }

        // 移除消息相关页面
        content.forEach {
            it.finish()
        }
    }

}
