/*
 * Holds the login reply as two plain properties: the session id and a nested UserData that carries
 * only the login name. Both stay null until the setters run, so code that restores it from JSON
 * must check userData before reading loginName.
 */
package com.solvimex.emoa.data.entity;

/**
 * Reply of LoginService.handleLogin (app/account/submit), kept by LoginModel as JSON so that
 * AutoLoginPerform can log the same account in again: the session id and the account's data.
 */
public class LoginInfo {

    private String id;

    private UserData userData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public static class UserData {

        private String loginName;

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }
    }
}
