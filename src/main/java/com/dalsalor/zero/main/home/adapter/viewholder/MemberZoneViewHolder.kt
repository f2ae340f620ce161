/*
 * Binds user info to the VIP card through a UserInfoState and handles taps on the member zone.
 * bind reads NetworkUtils.getUserInfo each time it is called.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import state.UserInfoState
import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zerohly.databinding.ItemVipCardBinding
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.utils.NetworkUtils

class MemberZoneViewHolder(
    val mBinding: ItemVipCardBinding,
) {

    private val userInfoState = UserInfoState()

    init {
        mBinding.userInfoState = userInfoState
        mBinding.memberZoneView.setOnClickListener {
            // A tap does nothing unless the user is logged in; only then is the click tracked and
            // the web page opened.
            if (NetworkUtils.isLogin(it.context)) {
                Tracker.personalMemberZoneClickCount()
                WebActivity.jump(
                    it.context,
                    "https://web.example/vip/interests")
            }
        }
    }

    fun bind() {
        val userInfo = NetworkUtils.getUserInfo()
        userInfoState.bind(userInfo)
    }
}
