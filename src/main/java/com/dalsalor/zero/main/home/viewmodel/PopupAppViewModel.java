/*
 * Fetches popup app data and publishes it to popupLiveData only when the response code is 0 and
 * the data is non-null; errors are passed as text to the caller's callback. The subscription is
 * kept in subscriptionMap under the request path, so a new fetch first disposes of any request
 * still in flight.
 */
package com.dalsalor.zero.main.home.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.dalsalor.zero.app.BTApp;
import com.dalsalor.zero.base.OnError;
import com.dalsalor.zero.base.vm.BaseViewModel;
import com.dalsalor.zero.bean.base.BaseDataModel;
import com.dalsalor.zero.bean.main.PopupAppBean;
import com.dalsalor.zero.utils.RxResultTransformers;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import com.dalsalor.zero.utils.RxSchedulers;

public class PopupAppViewModel extends BaseViewModel {

    public MutableLiveData<BaseDataModel<PopupAppBean>> popupLiveData = new MutableLiveData<>();

    public void fetchPopupApp(OnError<String> loadError) {
        HashMap<String, Object> params = new HashMap<>();
        String key = "buffpopup/getbuffpopupapp";
        // Disposing the earlier subscription first means that only the latest request can deliver
        // a result.
        Disposable subscribe = subscriptionMap.get(key);
        RxResultTransformers.INSTANCE.disposeQuietly(subscribe);
        subscribe = BTApp.getInstances().getHttpServer()
                .getBuffPopupApp(setGetParams(params))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(baseDataModel -> onPopupLoaded(baseDataModel),
                        loadThrowable -> onPopupError(loadError,loadThrowable)
                );
        subscriptionMap.put(key,subscribe);
    }

    private void onPopupLoaded(BaseDataModel<PopupAppBean> resultBean) throws Exception {
        // The map entry is cleared once the response arrives, so a later fetch finds nothing left
        // to dispose.
        subscriptionMap.put("buffpopup/getbuffpopupapp", null);
        if (resultBean.getCode() == 0 && resultBean.getData() != null) {
            popupLiveData.setValue(resultBean);
        }
    }

    /**
     * The callback receives the throwable's toString text; a null callback makes this a no-op.
     */
    public static void onPopupError(OnError<String> loadError, Throwable loadThrowable) throws Exception {
        if (loadError != null) loadError.showErrorMsg(loadThrowable.toString());
    }
}
