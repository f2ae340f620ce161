/*
 * Holds fixed key strings and one directory path. The const keys are inlined where they are used,
 * while FILE_PATH is read from external storage once, when Constant is first loaded, and does not
 * change afterwards.
 */
package com.dalsalor.common.utils

import android.os.Environment

/**
 * 常量：SharedPreferences 的键和文件目录
 */
object Constant {
    const val LOGIN_DATA = "login_data"
    const val USER_INFO = "user_info"
    const val GUEST_ID = "guest_id"
    const val CACHE_GUEST_ID = "cache_guest_id"
    const val INIT_CHANNEL = "init_channel"
    const val Chan_INFO = "chan_info"
    const val PERMISSION_REQUEST_FIRST = "permission_request_first"
    const val FIRST_INIT_FLOAT_TIME = "first_init_float_time"
    const val KEY_IS_FIRST_OPEN_LAUNCH_GAME_DIALOG = "key_is_first_open_launch_game_dialog"

    // 应用文件目录（与游客id文件同一目录）
    @JvmField
    val FILE_PATH: String = Environment.getExternalStorageDirectory().absolutePath + "/com.yuewan.zero"
}
