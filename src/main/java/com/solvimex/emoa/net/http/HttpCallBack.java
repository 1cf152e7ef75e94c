/*
 * Base set of request lifecycle hooks. Start and completion do nothing by default, success must be
 * implemented, and failure logs the message and prints the stack trace; subclasses override these
 * to drive their UI.
 */
package com.solvimex.emoa.net.http;

import com.solvimex.emoa.utils.Logger;

/**
 * 包含了网络访问的生命周期回调
 *
 */
public abstract class HttpCallBack<T> {

    private boolean isShowLoading = false;

    public HttpCallBack() {
    }

    public HttpCallBack(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public void onStart() {
    }

    public abstract void onSucceed(T data);

    public void onFailed(Throwable e) {
        Logger.e("HttpCallBack", e.getMessage());
        e.printStackTrace();
    }

    public void onCompleted() {
        if (isShowLoading) {
        }
    }
}
