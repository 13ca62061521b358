/*
 * Adapts an RxJava Observer to server calls, so a subclass only implements onDoNext and receives
 * successful answers. The optional loading dialog is built in the two-argument constructor, shown
 * in onSubscribe and closed in onError or onComplete. The no-argument constructor leaves it null,
 * so every dialog step is skipped.
 */
package com.privitro.adultexamination.common.base;

import android.content.Context;
import android.widget.Toast;

import com.privitro.adultexamination.AdultExApp;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.view.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles a server answer: status "1" goes to onDoNext, any other status toasts its msg, and a
 * failed request toasts the error. With showLoading a loading dialog shows until the answer.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {
    /**
     * Null unless a non-null Context was given with showLoading true; each use checks for null
     * first.
     */
    private DialogUtils loading;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context, boolean showLoading) {
        if (showLoading && context != null) {
            loading = new DialogUtils(context, R.style.CustomDialog);
        }
    }

    protected abstract void onDoNext(T t);

    @Override
    public void onSubscribe(Disposable d) {
        if (loading != null) {
            loading.show();
        }
    }

    @Override
    public void onNext(T t) {
        // A value that is not a BasicModel goes straight to onDoNext. A BasicModel whose status is
        // anything but "1", including a null status, stops here after the toast.
        if (t instanceof BasicModel && !"1".equals(((BasicModel) t).getStatus())) {
            toast(((BasicModel) t).getMsg());
            return;
        }
        onDoNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The dialog closes whether the call fails or completes; onNext never closes it.
        dismiss();
        toast("网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    private void toast(String msg) {
        // AdultExApp.get() supplies the context, so a toast needs no screen; a null or empty
        // message shows nothing.
        if (AdultExApp.get() != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(AdultExApp.get(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
