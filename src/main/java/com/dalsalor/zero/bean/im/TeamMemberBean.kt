/*
 * Wraps a team member and fetches its user info from IMManager on first use, keeping it for the
 * name, avatar, badge, medal, gender and robot getters. The badge, medal and robot values come
 * from the extension that MessageHelper reads off that user info. The role getters read only the
 * member type.
 */
package com.dalsalor.zero.bean.im

import android.graphics.drawable.Drawable
import app.layout.ext.MessageHelper
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zerohly.R
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

data class TeamMemberBean(
    val member: TeamMember
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. A copy starts with
     * no cached info, and a null lookup is retried on the next call.
     */
    private var userInfoCache: NimUserInfo? = null

    /**
     * Both owners and managers count as managers here.
     */
    val isManager: Boolean get() = member.type == TeamMemberType.Owner || member.type == TeamMemberType.Manager

    private fun getUserInfo(): NimUserInfo? {
        if (userInfoCache == null) {
            userInfoCache = IMManager.getInstance().getNimUserInfo(member.account)
        }
        return userInfoCache
    }

    fun getName(): String {
        // A missing or blank name falls back to the account, then to an empty string.
        return if (getUserInfo()?.name.isNullOrEmpty()) {
            member.account ?: ""
        } else {
            getUserInfo()!!.name
        }
    }

    fun getCoverUrl(): String? {
        return getUserInfo()?.let {
            it.avatar
        }
    }

    fun getBadgeUrl(): String? {
        // Null when either the user info or its extension is missing.
        return getUserInfo()?.let { MessageHelper.getUserExtension(it)?.headImg }
    }

    fun getMedalUrl(): String? {
        return getUserInfo()?.let { MessageHelper.getUserExtension(it)?.medalImg }
    }

    fun getGenderImage(): Drawable? {
        val userInfo = getUserInfo()
        // With no user info or an unset gender, no icon is returned.
        return when (userInfo?.genderEnum) {
            GenderEnum.MALE -> ResourceUtils.getDrawable(R.drawable.ic_gender_male)
            GenderEnum.FEMALE -> ResourceUtils.getDrawable(R.drawable.ic_gender_female)
            else -> null
        }
    }

    fun getIdentityDrawable(): Drawable? {
        // Only owners and managers get a drawable; every other type gets null.
        return when (member.type) {
            TeamMemberType.Owner -> ResourceUtils.getDrawable(R.drawable.shape_ff9540_gradient)
            TeamMemberType.Manager -> ResourceUtils.getDrawable(R.drawable.shape_4b85ff_gradient)
            else -> null
        }
    }

    fun getManagerName(): String {
        return when (member.type) {
            TeamMemberType.Owner -> ResourceUtils.getString(R.string.group_chat_master)
            TeamMemberType.Manager -> ResourceUtils.getString(R.string.group_chat_manager)
            else -> ""
        }
    }

    fun isRobot(): Boolean {
        // False when the user info or its extension is absent.
        return getUserInfo()?.let { MessageHelper.getUserExtension(it) }?.isRobot ?: false
    }
}
