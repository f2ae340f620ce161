// Stand-in for the NetEase IM SDK (not served): an observer of IM events, told on the main thread.
package com.netease.nimlib.sdk;

public interface Observer<T> extends java.io.Serializable {
    void onEvent(T t);
}
