package com.velletec.cms.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx transformer: work on the io thread, results on the main thread.
 */
public class RXUtils {

    public static <T> ObservableTransformer<T, T> threadScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
