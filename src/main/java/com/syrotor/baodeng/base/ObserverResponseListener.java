package com.syrotor.baodeng.base;

/**
 * Receives the outcome of one request made through BaseModel.subscribe.
 */
public interface ObserverResponseListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
