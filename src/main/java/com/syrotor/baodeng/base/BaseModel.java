package com.syrotor.baodeng.base;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io thread and hands its answer to the listener on the main thread.
 */
public class BaseModel {

    public void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                          ObservableTransformer transformer, boolean isDialog, boolean cancelable, String text) {
        observable.compose(transformer)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(context, listener, isDialog, cancelable, text));
    }
}
