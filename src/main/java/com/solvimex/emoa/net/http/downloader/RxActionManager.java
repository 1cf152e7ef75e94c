package com.solvimex.emoa.net.http.downloader;

import rx.Subscription;

/**
 * 取消请求接口
 */

public interface RxActionManager<T> {

    /**
     * 添加订阅
     *
     * @param tag         标记
     * @param subscription subscription
     */
    void add(T tag, Subscription subscription);

    /**
     * 取消订阅
     *
     * @param tag 标记
     */
    void remove(T tag);

    /**
     * 取消订阅
     *
     * @param tag 标记
     */
    void cancel(T tag);

    /**
     * 取消所有订阅者
     */
    void cancelAll();

}
