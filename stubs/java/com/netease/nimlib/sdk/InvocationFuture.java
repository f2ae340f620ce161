// Stand-in for the NetEase IM SDK (not served): a pending IM request; its callback is told on the main thread once
// the local IM (com.netease.nimlib.LocalIm) has answered.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done, success, aborted;
    private T result;
    private int code;

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) deliver();
    }

    /** Answers the request: success with result, or failure with code. */
    public void answer(boolean success, T result, int code) {
        this.done = true;
        this.success = success;
        this.result = result;
        this.code = code;
        if (callback != null) deliver();
    }

    boolean abortRequest() {
        aborted = true;
        return true;
    }

    private void deliver() {
        final RequestCallback<T> cb = callback;
        callback = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (aborted) return;
            if (success) cb.onSuccess(result); else cb.onFailed(code);
        });
    }
}
