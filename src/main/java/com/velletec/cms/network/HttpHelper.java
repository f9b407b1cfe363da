package com.velletec.cms.network;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a gateway request on the io scheduler and delivers its reply to a BaseObserver on the main
 * thread.
 */
public class HttpHelper {
    public static <T> void http(Observable<ApiBaseBean<T>> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
