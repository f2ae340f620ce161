/*
 * Keeps one instance, made when the class loads and shared process-wide; getDeliveryResult reads
 * its deliveryResult field.
 */
package com.dalsalor.zero.manager;

/**
 * 应用数据管理类：投放归因结果
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private String deliveryResult;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public String getDeliveryResult() {
        return deliveryResult;
    }
}
