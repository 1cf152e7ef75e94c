/*
 * Only carries the reply: the masked mobile to show, and pwdHint and pwdLength, which describe the
 * new-password rule. All fields are plain String or int, which keeps default serialization of the
 * fragment arguments working.
 */
package com.solvimex.emoa.data.vo;

import java.io.Serializable;

/**
 * Reply of userpwd/sendVerifyCode: where the code went (the masked mobile) and the rule a new
 * password must follow. Serializable: it travels to ResetPasswordFragment in its arguments.
 */
public class VerifyCodeInfo implements Serializable {

    private String mobile;

    private String pwdHint;

    /**
     * A missing key reads 0, so a length check against it must treat 0 as unknown.
     */
    private int pwdLength;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwdHint() {
        return pwdHint;
    }

    public void setPwdHint(String pwdHint) {
        this.pwdHint = pwdHint;
    }

    public int getPwdLength() {
        return pwdLength;
    }

    public void setPwdLength(int pwdLength) {
        this.pwdLength = pwdLength;
    }
}
