// Stand-in for the GrowingIO analytics SDK (not served): the SDK's entry class; starting it keeps the configuration.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO extends AbstractGrowingIO {

    private Configuration configuration;

    GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        GrowingIO instance = getInstance();
        instance.configuration = configuration;
        return instance;
    }
}
