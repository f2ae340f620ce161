package com.dalsalor.zero.manager;

import android.annotation.SuppressLint;
import android.os.Build;

import com.dalsalor.zero.app.BTApp;
import com.dalsalor.zero.utils.NetworkUtils;

/**
 * 全局数据管理类：保存启动时取得的设备标识（oaid）
 */
public class GlobalDataManager {

    private static final GlobalDataManager INSTANCE = new GlobalDataManager();

    private String oaid;

    public static GlobalDataManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /** The device id (IMEI), "" where the system does not give it. */
    public String getDeviceId() {
        return NetworkUtils.getIMEI(BTApp.getContext());
    }

    /** The hardware serial number, "" without the permission to read it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSerialNumber() {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The device's identifiers as the device registration sends them. */
    public static DeviceIds getDeviceIds() {
        return new DeviceIds(NetworkUtils.getAndroidId(), INSTANCE.oaid, INSTANCE.getDeviceId());
    }

    public static class DeviceIds {
        public final String androidId;
        public final String oaid;
        public final String imei;

        DeviceIds(String androidId, String oaid, String imei) {
            this.androidId = androidId;
            this.oaid = oaid;
            this.imei = imei;
        }
    }
}
