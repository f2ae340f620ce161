/*
 * Builds the startup requests a splash screen needs and returns each result as a new LiveData
 * created on every call. getDeviceParams collects hardware, system and device-identifier values
 * into a map, and initDevice turns that map into JSON and sends it to the server. loadChannel
 * resolves a channel string through an Rx call and falls back to JSON it builds locally.
 * loadGDTChannel resolves a channel string through a coroutine in viewModelScope. No state is
 * shared between calls, so each returned LiveData must be observed on its own, and results arrive
 * through postValue from whichever thread finishes the work.
 */
package com.dalsalor.zero.main.splash.viewmodel

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.init.AppDeviceInitBean
import com.dalsalor.zero.bean.init.GDTChannelBean
import com.dalsalor.zero.http.repository.InitRepository
import com.dalsalor.zero.manager.GlobalDataManager
import com.dalsalor.zero.manager.UUIDManager
import com.dalsalor.zero.utils.AppLogUtil
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zero.utils.MemoryUtils
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.utils.ScreenUtils
import com.dalsalor.zero.utils.StringUtils
import channel.ChannelUtils
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class InitViewModel: BaseViewModel() {
    /**
     * The map is typed Any because it mixes sizes, strings and an Int flag. The three identifiers
     * come from three separate GlobalDataManager.getDeviceIds() calls.
     */
    fun getDeviceParams(): Map<String, Any> {
        val deviceParams = HashMap<String, Any>()
        deviceParams["ramSize"] = MemoryUtils.getRamSize()
        deviceParams["displaySize"] = ScreenUtils.getw_h(BTApp.getContext())
        //磁盘空间
        deviceParams["diskSize"] =  MemoryUtils.getDiskSize()
        //手机型号
        deviceParams["model"] = Build.MODEL
        // 手机Android ID
        deviceParams["androidId"] = GlobalDataManager.getDeviceIds().androidId
        //手机oaid
        deviceParams["oaid"] = GlobalDataManager.getDeviceIds().oaid
        //手机imei
        deviceParams["imei"] = GlobalDataManager.getDeviceIds().imei

        //手机版本号
        deviceParams["systemVersion"] = Build.VERSION.RELEASE
        //判断是否模拟器
        val flag: Int = if (NetworkUtils.isEmulator()) 1 else 0
        // Emulator detection is sent as 1 or 0 rather than as a Boolean.
        deviceParams["isEmulator"] = flag

        // guestid is added only when the external UUID is non-null and non-empty, so otherwise the
        // key is absent rather than blank.
        val guestid =  UUIDManager.INSTANCE.getExternalUuid()
        guestid?.let {
            if (StringUtils.isNotEmpty(it)) {
                deviceParams["guestid"] = guestid
            }
        }
        return deviceParams
    }

    /**
     * 加载渠道
     */
    @SuppressLint("CheckResult")
    fun loadChannel(): LiveData<BaseDataModel<String>> {
        val channelData = MutableLiveData<BaseDataModel<String>>()
        val channel: String = ChannelUtils.getChannel(BTApp.getContext())
        // With no channel, a fail result with an empty message is posted at once and no request is
        // made.
        if (StringUtils.isEmpty(channel)){
            channelData.postValue(BaseDataModel.onFail(""))
            return channelData
        }
        val map = HashMap<String, Any?>()
        map["spreadChannel"] = channel
        val mRequestBody = RequestBody.create(
            "application/json;charset=utf-8".toMediaTypeOrNull(),
            GsonUtils.toJson2(map)
        )
        // retry(3) resubscribes up to three more times on error before the error lambda runs. The
        // returned Disposable is not kept, which is what the CheckResult suppression covers.
        BTApp.getInstances().getHttpServer().initChannel(mRequestBody)
            .retry(3)
            .subscribe({
                // A success with non-empty data is passed through unchanged. Otherwise a fail
                // result carries the local JSON so callers can still read the channel from data;
                // for example, channel "abc" gives {"spreadChannel":"abc"}.
                if (!it.isFail && !StringUtils.isEmpty(it.data)) {
                    channelData.postValue(it)
                }else{
                    val baseDataModel = BaseDataModel.onFail<String>("")
                    baseDataModel.data = buildChannelJson(channel) ?: ""
                    channelData.postValue(baseDataModel)
                }

            }) {
                // A network error that outlasts the retries is handled the same way, with the
                // exception message as the fail message.
                val baseDataModel = BaseDataModel.onFail<String>(it.message)
                baseDataModel.data = buildChannelJson(channel) ?: ""
                channelData.postValue(baseDataModel)
            }
        return channelData
    }

    /**
     * Returns null only if building the JSONObject throws, and both callers turn that null into an
     * empty string.
     */
    fun buildChannelJson(channel: String): String?{
        return try {
            val jObject = JSONObject()
            jObject.put("spreadChannel", channel)
            jObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Observers never see a fail state here. A repository failure and a missing or empty
     * GDTChannelBean payload both post success with an empty string.
     */
    fun loadGDTChannel(): LiveData<BaseDataModel<String>>{
        val channelData = MutableLiveData<BaseDataModel<String>>()
        viewModelScope.launch {
            val channel: String = NetworkUtils.getPackageChannel()
            val baseDataModel = InitRepository.getGDTChannel(channel)
            if (!baseDataModel.isFail){
                val data = (baseDataModel.data as GDTChannelBean?)?.data
                if (data.isNullOrEmpty()){
                    channelData.postValue(BaseDataModel.onSuccess(""))
                }else{
                    channelData.postValue(BaseDataModel.onSuccess(data))
                }
            }else{
                channelData.postValue(BaseDataModel.onSuccess(""))
            }
        }

        return channelData
    }

    @SuppressLint("CheckResult")
    fun initDevice(): LiveData<BaseDataModel<AppDeviceInitBean>> {
        val uuidData = MutableLiveData<BaseDataModel<AppDeviceInitBean>>()
        val map = getDeviceParams()
        val mRequestBody = RequestBody.create(
            "application/json;charset=utf-8".toMediaTypeOrNull(),
            GsonUtils.toJson2(map)
        )
        // The full parameter map, including the device identifiers, is written to the error log
        // only when AppLogUtil is enabled.
        if (AppLogUtil.isEnabled()){
            AppLogUtil.logError("UUID", GsonUtils.toJson2(map))
        }

        // The server's model is posted as it is, whether it is a success or a fail. Only a
        // transport error left after three retries is wrapped into onFail with the exception
        // message.
        BTApp.getInstances().getHttpServer().initAppDevice(mRequestBody)
            .retry(3)
            .subscribe({
                uuidData.postValue(it)
            }){uuidData.postValue(BaseDataModel.onFail(it.message))}
        return uuidData
    }
}
