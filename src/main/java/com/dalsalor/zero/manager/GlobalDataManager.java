package com.dalsalor.zero.manager;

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
}
