/*
 * Copies three preference values from the picture library's SPUtils store into the app's SpUtils
 * store once, guarded by a preference_migrate flag that is written only after all copies finish.
 */
package com.dalsalor.zero.utils

import com.dalsalor.zero.app.BTApp
import com.luck.picture.lib.tools.SPUtils

/**
 * SharedPreferences 迁移工具
 *
 * 用于将旧的 SPUtils 存储迁移到新的 SpUtils
 * 只执行一次，完成后不再执行
 */
object PreferenceMigrator {

    /**
     * 执行迁移
     * 从旧的 SPUtils 读取数据，写入新的 SpUtils
     */
    fun migrate() {
        // Once the flag is true, later calls return without touching either store.
        if (isMigrated()) {
            return
        }

        // 迁移评论引导弹窗偏好
        migrateCommentGuide()

        // 迁移咨询客服引导弹窗偏好
        migrateDetailImGuide()

        // 迁移通知权限弹窗版本记录
        migrateNotificationVersion()

        // 标记迁移完成
        markMigrated()
    }

    /**
     * 检查是否已完成迁移
     */
    fun isMigrated(): Boolean {
        return SpUtils.getBoolean(BTApp.getContext(), "preference_migrate", false)
    }

    /**
     * 标记迁移完成
     */
    fun markMigrated() {
        // Because this runs last, a failure partway through leaves the flag false and the copies
        // repeat next time, overwriting the same keys.
        SpUtils.putBoolean(BTApp.getContext(), "preference_migrate", true)
    }

    /**
     * 迁移：评论引导弹窗首次展示标记
     * 来源：com.luck.picture.lib.tools.SPUtils
     * 目标：SpUtils（BTApp.getContext()）
     */
    fun migrateCommentGuide() {
        val oldSp = SPUtils.getInstance()
        // A missing old key is written as the default true, so the new store ends up with an
        // explicit value.
        val oldValue = oldSp.getBoolean("game_comment_guide", true)
        SpUtils.putBoolean(BTApp.getContext(), "game_comment_guide", oldValue)
    }

    /**
     * 迁移：游戏详情页咨询客服引导弹窗首次展示标记
     * 来源：com.luck.picture.lib.tools.SPUtils
     * 目标：SpUtils（BTApp.getContext()）
     */
    fun migrateDetailImGuide() {
        val oldSp = SPUtils.getInstance()
        val oldValue = oldSp.getBoolean("game_detail_im_guide", true)
        SpUtils.putBoolean(BTApp.getContext(), "game_detail_im_guide", oldValue)
    }

    /**
     * 迁移：通知权限弹窗版本记录
     * 来源：com.luck.picture.lib.tools.SPUtils
     * 目标：SpUtils（BTApp.getContext()）
     */
    fun migrateNotificationVersion() {
        val oldSp = SPUtils.getInstance()
        // Defaults to -1 when the old store has no record.
        val oldValue = oldSp.getInt("key_notification_show_version", -1)
        SpUtils.putInt(BTApp.getContext(), "key_notification_show_version", oldValue)
    }
}
