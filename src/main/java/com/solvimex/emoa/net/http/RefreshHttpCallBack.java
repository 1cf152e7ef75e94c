/*
 * Turns an IRefreshView's loading indicator on when a request starts and off when it completes or
 * fails. Failure also logs the stack trace and runs the base failure handling.
 */
package com.solvimex.emoa.net.http;

import android.util.Log;

import com.solvimex.emoa.base.common.fragment.IRefreshView;
import com.solvimex.emoa.utils.Logger;

/**
 * 进行数据加载刷新的HttpCallBack, 此类将实现两个方法:
 * <p>
 * 1 启动开始加载动画
 * <p>
 * 2 进行加载完成时关闭加载动画
 *
 */
public abstract class RefreshHttpCallBack<T> extends HttpCallBack<T> {

    IRefreshView<?> refreshView;

    public RefreshHttpCallBack(IRefreshView<?> refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onStart() {
        refreshView.showLoadingIndicator(true);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        refreshView.showLoadingIndicator(false);
    }

    @Override
    public void onFailed(Throwable e) {
        Logger.e("xml解析错误",Log.getStackTraceString(e));
        // The base version logs the message and prints the stack trace before the indicator is
        // hidden.
        super.onFailed(e);
        refreshView.showLoadingIndicator(false);
    }
}
