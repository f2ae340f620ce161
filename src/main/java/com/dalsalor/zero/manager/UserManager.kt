/*
 * Holds the signed-in session, which is made of login data and the user profile, stored as JSON
 * strings in shared preferences and mirrored into LiveData. When the singleton is created, it
 * reads both stored values, and loadUserData sets the logged-in flag from whether a profile string
 * exists. requestUserInfo fetches the profile from the server when a token is present and passes
 * the result to saveUserData, which merges, stores and publishes it. logout clears memory and
 * storage. Within this class, loggedInLiveData changes only through setLoggedIn, which skips
 * values that have not changed.
 */
package com.dalsalor.zero.manager

import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.login.LoginData
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.SpUtils
import com.dalsalor.zero.utils.StringUtils
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.HashMap

/**
 * description 用户管理类
 */
class UserManager {

    companion object {

        /**
         * Created on the first getInstance call, and the init block reads stored data at that
         * moment.
         */
        private val INSTANCE: UserManager by lazy { UserManager() }

        fun getInstance(): UserManager {
            return INSTANCE
        }

    }

    /**
     * Outside code observes this through userLiveData, which exposes it read-only.
     */
    private val _userLiveData = MutableLiveData<UserData>()
    val loggedInLiveData = MutableLiveData<Boolean>()

    val userLiveData: LiveData<UserData>
        get() = _userLiveData

    /**
     * The in-memory copy, kept in step with the stored USER_INFO string by loadUserData,
     * saveUserData and logout.
     */
    var userData: UserData? = null
        private set
    var loginData: LoginData? = null
        private set

    private var subscription: Disposable? = null

    /**
     * Login data is read first, and loadUserData then also sets the logged-in flag.
     */
    init {
        loadLoginData()
        loadUserData()
    }

    /**
     * Based only on the token, while loggedInLiveData follows whether a profile is stored, so the
     * two are separate signals.
     */
    val isLoggedIn: Boolean
        get() {
            return loginData != null && !TextUtils.isEmpty(loginData!!.token)
        }

    // 本地登录数据
    fun loadLoginData() {
        // logout writes an empty string to mark absence, so in that case nothing is parsed and
        // loginData keeps its current value.
        val ld = SpUtils.getString(NetworkUtils.getAppContext(), Constant.LOGIN_DATA)
        if (!TextUtils.isEmpty(ld)) {
            // fromJson2 returns null for malformed JSON, which leaves loginData null.
            this.loginData = GsonUtils.fromJson2(ld, LoginData::class.java)
        }
    }

    fun loadUserData() {
        val userInfo = SpUtils.getString(NetworkUtils.getAppContext(), Constant.USER_INFO)
        if (!TextUtils.isEmpty(userInfo)) {
            userData = GsonUtils.fromJson2(userInfo, UserData::class.java)
            // postValue lets this run on any thread, and observers receive the value later on the
            // main thread.
            _userLiveData.postValue(userData)
        }

        // A blank USER_INFO gives false, and any stored profile string gives true.
        this.setLoggedIn(!TextUtils.isEmpty(userInfo))
    }

    fun logout() {
        // This is posted, so observers see null asynchronously, after the fields below are already
        // cleared.
        _userLiveData.postValue(null)

        loginData = null
        userData = null
        // Empty strings are written instead of removing the keys, and both load methods treat an
        // empty string as absent.
        SpUtils.putString(NetworkUtils.getAppContext(), Constant.LOGIN_DATA, "")
        SpUtils.putString(NetworkUtils.getAppContext(), Constant.USER_INFO, "")

        this.setLoggedIn(false)
    }

    fun requestUserInfo() {
        // Only one request runs at a time: while a subscription is live and not disposed, this
        // call does nothing.
        if (subscription == null || subscription!!.isDisposed) {
            if (!isLoggedIn) {
                // 没有登录状态时，不做请求
                return
            }
            // Releases the finished previous subscription before it is replaced.
            RxResultTransformers.disposeQuietly(subscription)
            val httpServer = BTApp.getInstances().httpServer
            // The request body is built from an empty parameter map.
            val body = BasePresenter.setPostParams(HashMap<String, Any>())
            subscription = httpServer.getMemberInfo(body)
                    .subscribe({
                        // Only code 0 is saved, and other codes and errors (empty consumer) are
                        // dropped.
                        if (it.code == 0) {
                            saveUserData(it.data)
                        }
                    }, Functions.emptyConsumer())
        }
    }

    fun saveLoginData(data: LoginData) {
        // Does not change the logged-in flag, which becomes true when saveUserData runs.
        loginData = data
        SpUtils.putString(BTApp.getContext(), Constant.LOGIN_DATA, GsonUtils.toJson2(data))
    }

    fun setLoggedIn(loggedIn: Boolean) {
        // Starts as null, so the first call posts either true or false.
        val lastValue = this.loggedInLiveData.value

        if (loggedIn == lastValue) {
            return
        }
        this.loggedInLiveData.postValue(loggedIn)
    }

    fun saveUserData(data: UserData) {
        // If data equals the value the LiveData currently holds, nothing is stored or published.
        if (data == _userLiveData.value) {
            return
        }

        val oldUserData = this.userData

        if (oldUserData != null) {

            // 存在旧的
            // 新数据的accid和imToken为空时，沿用旧的非空值
            if (StringUtils.isEmpty(data.accid) && StringUtils.isEmpty(data.imToken)) {
                // Both old values must be non-empty. For example, new "" and "" with old "a1" and
                // "t1" makes the passed object carry "a1" and "t1".
                if (StringUtils.isNotEmpty(oldUserData.accid) && StringUtils.isNotEmpty(oldUserData.imToken)) {
                    data.accid = oldUserData.accid
                    data.imToken = oldUserData.imToken
                }
            }
        }

        userData = data
        // On the main thread setValue updates at once, so userLiveData.value is current right
        // away. Elsewhere postValue is required, because setValue is main-thread-only.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this._userLiveData.setValue(data)
        } else {
            this._userLiveData.postValue(data)
        }

        // Stores the merged object, so the reused accid and imToken persist too.
        SpUtils.putString(BTApp.getContext(), Constant.USER_INFO, GsonUtils.toJson2(data))

        // Saving a profile marks the session as logged in whatever the token state is.
        this.setLoggedIn(true)

    }
}
