package com.dalsalor.zero.base.vm;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * A BaseViewModel with one result of type T for its screen to observe.
 */
public class BaseVM<T> extends BaseViewModel {

    private final MutableLiveData<T> data = new MutableLiveData<>();

    public LiveData<T> getData() {
        return data;
    }

    public void setData(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
