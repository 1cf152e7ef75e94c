/*
 * Runtime signal that the app must return to the login screen, with a fixed message.
 */
package com.solvimex.emoa.net.http.exception;

/**
 * 需要跳转到登陆页面
 */
public class LoginErrorException extends RuntimeException {

    public LoginErrorException() {
        super("需要跳转到登陆界面");
    }
}
