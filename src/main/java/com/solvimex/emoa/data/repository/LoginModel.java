/*
 * Keeps the signed-in user's LoginInfo in FakeDB under one fixed key and records login history
 * rows in the database, read back newest first by loginTime. A single lazily created instance is
 * shared through getsInstance.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.data.db.FakeDB;
import com.solvimex.emoa.data.entity.LoginHistory;
import com.solvimex.emoa.data.entity.LoginHistory_Table;
import com.solvimex.emoa.data.entity.LoginInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * 登录数据类
 */

public class LoginModel {

    private static final String LOGIN_INFO = "login_info";
    private static LoginModel sInstance;
    private LoginInfo loginInfo;

    private LoginModel() {
    }

    public static LoginModel getsInstance() {

        if (sInstance == null) {
            sInstance = new LoginModel();
        }
        return sInstance;
    }

    /**
     * Reads from FakeDB on every call rather than from the cached field.
     */
    public LoginInfo getLoginInfo() {
        return FakeDB.getInstance().getFromDB(LOGIN_INFO, LoginInfo.class);
    }

    /**
     * Writes to FakeDB first, then keeps the same object in memory.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        FakeDB.getInstance().save2DB(LOGIN_INFO, loginInfo);
        this.loginInfo = loginInfo;
    }

    //保存登录历史
    public void saveLoginHistory(String account, String password) {
        // Each call adds a new history row stamped with the current time, so an account that logs
        // in twice has two rows.
        LoginHistory historyUser = new LoginHistory();
        historyUser.setAccount(account);
        historyUser.setPassword(password);
        historyUser.setLoginTime(System.currentTimeMillis());
        historyUser.save();
    }

    //获取登录历史(最新登录的一个记录)
    public LoginHistory getLoginHistory() {
        // Returns null when no history exists.
        return SQLite.select().from(LoginHistory.class).orderBy(LoginHistory_Table.loginTime, false).querySingle();
    }

    //获取登录历史(最新登录的limitSize个记录)
    public List<LoginHistory> getLoginHistoryList(int limitSize) {
        return SQLite.select().from(LoginHistory.class).orderBy(LoginHistory_Table.loginTime, false).limit(limitSize).queryList();
    }

    //删除账号
    public void deleteAccount(String account) {
        // Removes every history row for that account, not just the newest one.
        SQLite.delete().from(LoginHistory.class).where(LoginHistory_Table.account.eq(account)).execute();
    }
}
