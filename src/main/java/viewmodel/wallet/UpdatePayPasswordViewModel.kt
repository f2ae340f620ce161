/*
 * Drives a change-pay-password flow. setNewPassword stores the first entry and posts step 1 plus a
 * timestamp, setConfirmPassword stores the second and posts step 2, and isPasswordMatch compares
 * the two. updatePayPassword sends only the new password, with authToken added when it is not
 * empty, and posts the reply to updateResultLiveData. It does not check the match itself, so
 * callers check isPasswordMatch before calling it.
 */
package viewmodel.wallet

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.UpdatePayPasswordBean
import com.dalsalor.zero.utils.StringUtils

/**
 * @Description: 修改支付密码 viewModel
 */
class UpdatePayPasswordViewModel : BaseViewModel() {

    val stepLiveData = MutableLiveData<Int>()

    private var newPassword = ""

    private var confirmPassword = ""

    /**
     * Also true when both are still empty, since TextUtils.equals compares the two strings'
     * contents.
     */
    fun isPasswordMatch(): Boolean = TextUtils.equals(newPassword, confirmPassword)

    val updateResultLiveData = MutableLiveData<BaseDataModel<UpdatePayPasswordBean>>()

    fun updatePayPassword(authToken: String?) {
        val mKey = "user/updatePayPassword"
        var mDisposable = subscriptionMap[mKey]
        // A call made while an update request is still active is ignored.
        if (mDisposable == null || mDisposable.isDisposed) {
            val params = HashMap<String, Any>()
            params["password"] = newPassword

            if (StringUtils.isNotEmpty(authToken)) {
                params["authToken"] = authToken ?: ""
            }
            mDisposable = BTApp.getInstances().httpServer.updatePayPassword(setPostParams(params)).subscribe({
                updateResultLiveData.postValue(it)
            }, {
                updateResultLiveData.postValue(BaseDataModel.onFail(it.message))
            })

            subscriptionMap[mKey] = mDisposable
        }
    }

    val lastUpdateTimeLiveData = MutableLiveData<Long>()

    fun setNewPassword(password: String) {
        this.newPassword = password
        stepLiveData.postValue(1)

        // 发送最后更新时间
        lastUpdateTimeLiveData.postValue(System.currentTimeMillis())
    }

    fun setConfirmPassword(password: String) {
        this.confirmPassword = password
        stepLiveData.postValue(2)
    }
}
