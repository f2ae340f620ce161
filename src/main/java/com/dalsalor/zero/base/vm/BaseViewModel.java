package com.dalsalor.zero.base.vm;

import androidx.lifecycle.ViewModel;

import com.dalsalor.zero.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

/**
 * A ViewModel whose running requests are kept by key in subscriptionMap and disposed when it is cleared.
 */
public class BaseViewModel extends ViewModel {

    public final Map<String, Disposable> subscriptionMap = new HashMap<>();

    /** Disposes the request kept under key, if it still runs, and forgets it. */
    public void disposeWithMap(String key) {
        Disposable disposable = subscriptionMap.remove(key);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public Map<String, Object> setGetParams(Map<String, Object> map) {
        return BasePresenter.setGetParams(map);
    }

    public RequestBody setPostParams(Map<String, Object> map) {
        return BasePresenter.setPostParams(map);
    }

    public RequestBody setPostParams_encode(Map<String, Object> map) {
        return BasePresenter.setPostParams_encode(map);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        for (Disposable disposable : subscriptionMap.values()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        subscriptionMap.clear();
    }
}
