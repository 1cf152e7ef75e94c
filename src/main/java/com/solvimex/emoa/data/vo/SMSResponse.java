/*
 * Carries one string value in an upper-case-named field through a plain getter and setter; it is
 * null until set.
 */
package com.solvimex.emoa.data.vo;

public class SMSResponse {

    private String DYNAMIC_PASSWORD_SESSION_KEK;

    public String getDYNAMIC_PASSWORD_SESSION_KEK() {
        return DYNAMIC_PASSWORD_SESSION_KEK;
    }

    public void setDYNAMIC_PASSWORD_SESSION_KEK(String DYNAMIC_PASSWORD_SESSION_KEK) {
        this.DYNAMIC_PASSWORD_SESSION_KEK = DYNAMIC_PASSWORD_SESSION_KEK;
    }
}
