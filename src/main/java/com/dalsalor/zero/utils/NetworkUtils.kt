package com.dalsalor.zero.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import channel.ChannelUtils
import org.json.JSONObject
import java.io.File

/** The network state and the device's identifiers. */
object NetworkUtils {

    private var appContext: Context? = null

    /** Keeps the application as the context of these helpers (AppUtils.init). */
    @JvmStatic
    fun init(app: Application) {
        appContext = app
    }

    @JvmStatic
    fun getAppContext(): Context = appContext ?: BTApp.getContext()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

    /** As isNetworkAvailable; without a network it also tells the user to check it. */
    @JvmStatic
    fun checkAvailable(context: Context): Boolean {
        val available = isNetworkAvailable(context)
        if (!available) ToastUtils.showToast(context, ResourceUtils.getString(R.string.please_check_network_status))
        return available
    }

    @JvmStatic
    fun checkNetwork(context: Context): Boolean = checkAvailable(context)

    /** The device's IMEI; "" where the system does not give it. */
    @SuppressLint("MissingPermission", "HardwareIds")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getIMEI(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
    } catch (e: SecurityException) {
        ""
    }

    @JvmStatic
    fun getDeviceImei(context: Context): String = getIMEI(context)

    @SuppressLint("HardwareIds")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getLocalMacAddressFromWifiInfo(context: Context): String =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.macAddress ?: ""

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String =
        Settings.Secure.getString(getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")

    /** The guest id the start-up saved (the temporary one while there is none), "" before either. */
    @JvmStatic
    fun getGuestId(): String = SpUtils.getString(getAppContext(), Constant.GUEST_ID).takeUnless { it.isNullOrEmpty() }
        ?: SpUtils.getString(getAppContext(), Constant.CACHE_GUEST_ID) ?: ""

    /** The channel data the start-up saved (Constant.Chan_INFO), {} before it. */
    @JvmStatic
    fun getChannelConfig(): JSONObject =
        JSONObject(SpUtils.getString(getAppContext(), Constant.Chan_INFO).takeUnless { it.isNullOrEmpty() } ?: "{}")

    /** The spread channel of the channel data. */
    @JvmStatic
    fun getSpringChannel(): String = getChannelConfig().optString("spreadChannel", "")

    @JvmStatic
    fun isLoggedIn(): Boolean = UserManager.getInstance().isLoggedIn

    @JvmStatic
    fun isLogin(context: Context): Boolean = isLoggedIn()

    /** The logged-in user's info, null for a guest. */
    @JvmStatic
    fun getUserInfo(): UserData? = UserManager.getInstance().userData

    @JvmStatic
    fun getUserData(): UserData? = getUserInfo()

    /** The spread channel, as download reports send it (agent). */
    @JvmStatic
    fun getChannle4SP(): String = getSpringChannel()

    /** The new-user welfare is asked for by guest id. */
    @JvmStatic
    fun getWelfareParam(): Map<String, Any> = hashMapOf("guestId" to getGuestId())

    /** Whether the user's real name is verified. */
    @JvmStatic
    fun isRealNameVerified(): Boolean = getUserInfo()?.realNameStatus == 1

    /** Whether the user's verified identity is under age. */
    @JvmStatic
    fun isUnderAge(): Boolean = getUserInfo()?.underAge == true

    /** Whether the user has a phone number bound. */
    @JvmStatic
    fun isPhoneBound(): Boolean = !getUserInfo()?.mobile.isNullOrEmpty()

    /** The channel (agent) of the logged-in account, "" for a guest. */
    @JvmStatic
    fun getLoginBagFamilyCode(): String = UserManager.getInstance().loginData?.agent ?: ""

    /** The channel this package was stamped with (ChannelUtils), "" for an unstamped one. */
    @JvmStatic
    fun getPackageChannel(): String = ChannelUtils.getChannel(getAppContext())

    /** Takes the system's current user agent (the WebView's) as the one requests send (BTApp.getUa). */
    @JvmStatic
    fun refreshUserAgent(context: Context) {
        System.setProperty("http.agent", WebSettings.getDefaultUserAgent(context))
    }

    /** Once storage may be written: makes the app's folder on it (Constant.FILE_PATH). */
    @JvmStatic
    fun prepareStorage(activity: Activity) {
        File(Constant.FILE_PATH).mkdirs()
    }
}
