package com.syvirex.games.netUtils.nethelper;

/**
 * Receives a request's result on the main thread: onNext hands the answer to OnSuccess, onError
 * the failure to OnFail.
 */
public abstract class MyObsever<T> {

    /**
     * onNext and onError only forward, so subclasses implement just OnSuccess and OnFail.
     */
    public void onNext(T t) {
        OnSuccess(t);
    }

    public void onError(String msg, int code) {
        OnFail(msg, code);
    }

    protected abstract void OnSuccess(T t);

    protected abstract void OnFail(String msg, int code);
}
