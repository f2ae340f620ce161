// Stand-in for the NetEase IM SDK (not served): a pending IM request that can be given up; its callback is then never told.
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {
    public boolean abort() {
        return abortRequest();
    }
}
