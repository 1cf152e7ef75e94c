/*
 * Remembered logins kept through DBFlow's BaseModel, whose save, update and delete act on this row
 * through the generated adapter. The fields are public because the adapter reads them directly.
 * loginTime has no getter, so callers set it before saving and read the field itself.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 登录历史: one row of the login_history table per account, written through LoginHistory_Adapter,
 * which reads and writes the public fields directly. The account is the key, so saving a known
 * account again updates its password and login time.
 */
public class LoginHistory extends BaseModel {

    public String account;

    public String password;

    /**
     * Milliseconds since the epoch of the last login; the history is listed newest first by it.
     */
    public Long loginTime;

    /**
     * DBFlow creates rows through this no-argument constructor when it loads them.
     */
    public LoginHistory() {

    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }
}
