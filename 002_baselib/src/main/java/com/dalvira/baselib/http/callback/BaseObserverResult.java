package com.dalvira.baselib.http.callback;

import com.dalvira.baselib.http.err.ResponseExcetion;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A request's observer: errors, already ResponseExcetion through RxjavaFactory.HttpResponseFunc,
 * go to onErr, and the request then ends as it does on onComplete.
 */
public abstract class BaseObserverResult<T> implements Observer<T> {

    protected final boolean showLoading;

    public BaseObserverResult(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onErr((ResponseExcetion) e);
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    public abstract void onErr(ResponseExcetion e);
}
