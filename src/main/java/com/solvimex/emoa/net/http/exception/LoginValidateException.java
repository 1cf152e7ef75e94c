/*
 * Runtime exception with a fixed message saying the login has timed out.
 */
package com.solvimex.emoa.net.http.exception;

public class LoginValidateException extends RuntimeException {


    public LoginValidateException(){
        super("登录超时，请注销后重新登录!");
    }
}
