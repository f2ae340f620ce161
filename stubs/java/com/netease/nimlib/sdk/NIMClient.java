// Stand-in for the NetEase IM SDK (not served): the services of the local in-memory IM (com.netease.nimlib.LocalIm).
package com.netease.nimlib.sdk;

import com.netease.nimlib.LocalIm;

public final class NIMClient {
    private NIMClient() {}

    public static <T> T getService(Class<T> service) {
        return LocalIm.service(service);
    }

    /** The logged-in account, null when logged out. */
    public static String getCurrentAccount() {
        return LocalIm.get().account();
    }

    public static StatusCode getStatus() {
        return LocalIm.get().status();
    }
}
