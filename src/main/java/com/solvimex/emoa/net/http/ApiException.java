/*
 * A runtime exception for failed network requests that logs its message under a banner as soon as
 * it is built.
 */
package com.solvimex.emoa.net.http;

import com.solvimex.emoa.utils.Logger;

/**
 * 网络请求异常信息构建
 *
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
        String title = "\n" +
        "\t\t\t\t***************\n" +
                "\t\t\t\t* 请求网络失败 *\n" +
                "\t\t\t\t***************\n";

        Logger.e(message, title + getMessage());
    }

    /**
     * Never completes: it throws a new ApiException whose message is the argument's runtime class
     * name.
     */
    public ApiException(Object tClass) {
        throw new ApiException(tClass.getClass().getSimpleName());
    }
}
