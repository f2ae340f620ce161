package state

import androidx.databinding.ObservableField
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zerohly.R

/** What the member page of the home pager shows: the logged-in user, or a hint to log in. */
class UserInfoState {
    val nameText = ObservableField<String>()

    fun bind(userInfo: UserData?) {
        nameText.set(userInfo?.username ?: ResourceUtils.getString(R.string.member_zone_login))
    }
}
