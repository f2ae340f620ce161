// Stand-in for the GrowingIO analytics SDK (not served): the start-up settings the app passes.
package com.growingio.android.sdk.collection;

public class Configuration {

    boolean debugMode;
    boolean uploadExceptionEnable;

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setUploadExceptionEnable(boolean uploadExceptionEnable) {
        this.uploadExceptionEnable = uploadExceptionEnable;
        return this;
    }
}
