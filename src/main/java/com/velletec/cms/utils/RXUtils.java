package com.velletec.cms.utils;

// Rx transformer: work on the io thread, results on the main thread.

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RXUtils {

    public static <T> ObservableTransformer<T, T> threadScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
