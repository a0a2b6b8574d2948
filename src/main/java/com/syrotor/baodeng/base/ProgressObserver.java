/*
 * Wraps an RxJava Observer so a request can show a progress dialog from subscription until it
 * completes or fails, passes items and errors on to an ObserverResponseListener, and shows a short
 * toast chosen by the error's type. Showing and dismissing go through ProgressDialogHandler
 * messages 1 and 2. The same handler receives this object as its cancel listener, so cancelling
 * the dialog calls onCancelProgress, which disposes the subscription saved in onSubscribe.
 * onSubscribe must therefore run before any cancel, because disposable is null until then.
 */
package com.syrotor.baodeng.base;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.syrotor.baodeng.utils.LogUtils;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ProgressObserver<T> implements Observer<T>, ProgressCancelListener {

    private static final String TAG = "ProgressObserver____ ";

    private ObserverResponseListener listener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Disposable disposable;

    public ProgressObserver(Context context, ObserverResponseListener listener,
            boolean showProgress, boolean cancel, String text) {
        this.listener = listener;
        //显示进度条
        if (showProgress) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, cancel, text);
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // 1: show the progress dialog
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            // 2: dismiss the progress dialog
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the handler makes every later show or dismiss call a no-op, so the dialog
            // is dismissed at most once even if several terminal callbacks arrive.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        LogUtils.e(TAG, "onSubscribe: ");
        showProgressDialog();
    }

    @Override
    public void onNext(T t) {
        // Items do not close the dialog; it stays up until onComplete or onError.
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        LogUtils.e(TAG, "onError: " + e);
        // The listener hears the error before the toast. The toast text comes from the first
        // matching branch, and any unlisted type falls to the generic failure message.
        listener.onError(e);
        if (e instanceof UnknownHostException) {
            ToastUtil.showShortToast("请打开网络");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showShortToast("请求超时");
        } else if (e instanceof ConnectException) {
            ToastUtil.showShortToast("连接失败");
        } else if (e instanceof HttpException) {
            ToastUtil.showShortToast("服务器错误");
        } else if (e instanceof JsonSyntaxException) {
            ToastUtil.showShortToast("json解析错误");
        } else {
            ToastUtil.showShortToast("请求失败");
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        LogUtils.e(TAG, "onComplete: ");
    }

    @Override
    public void onCancelProgress() {
        LogUtils.e(TAG, "requestCancel: ");
        // Disposal is skipped when the stream is already disposed, for example after it has
        // finished.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
