/*
 * Stores the contact directory, where TYPE "1" rows are departments and TYPE "2" rows are people,
 * linked through PARENT_ID and limited by APP_CODE to AppConstants.appcode. Rows are inserted in
 * transactions, and the getters walk the tree one level at a time. People are sorted by
 * FIRST_LETTER and departments by ORDER_NO. deleteUser clears people but keeps departments.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.db.AppDatabase;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.entity.User_Table;
import com.solvimex.emoa.utils.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人
 */

public class UserModel {
    private final String TAG = getClass().getSimpleName();

    /**
     * One transaction for the whole list. An exception is logged and returns false.
     */
    public boolean insertList(List<User> list) {
        boolean flag = false;
        try {
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction
                            .insertBuilder(FlowManager.getModelAdapter(User.class)).addAll(list).build());
            flag = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return flag;
    }

    /**
     * Single-row version of insertList with the same error handling.
     */
    public boolean insert(User item) {
        boolean flag = false;
        try {
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction
                            .insertBuilder(FlowManager.getModelAdapter(User.class)).add(item).build());
            flag = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return flag;
    }

    /**
     * 通过上级部门Id 获取直属人员
     */
    public List<User> getUsersByParentId(String parentid) {
        // A null parentid drops the parent filter and returns every person of the current appcode.
        Where<User> where = SQLite.select()
                .from(User.class).where(User_Table.TYPE.eq("2")).and(User_Table.APP_CODE.eq(AppConstants.appcode));
        if (parentid != null) {
            where.and(User_Table.PARENT_ID.eq(parentid));
        }
        where.orderBy(User_Table.FIRST_LETTER, true);
        return where.queryList();
    }

    /**
     * 通过上级部门Id 获取直属子部门（null返回顶级部门）
     */
    public List<User> getOrgByParentId(String parentid) {
        Where<User> where = SQLite.select()
                .from(User.class).where(User_Table.TYPE.eq("1")).and(User_Table.APP_CODE.eq(AppConstants.appcode));
        if (parentid != null) {
            where.and(User_Table.PARENT_ID.eq(parentid));
        } else { // 返回顶级部门(本科级)
            User root = SQLite.select()
                    .from(User.class).where(User_Table.PARENT_ID.eq("-1")).and(User_Table.APP_CODE.eq(AppConstants.appcode)).querySingle();
            // Without a root, an empty list is returned instead of running the query with no
            // parent filter.
            if (root == null) { // 通讯录尚未同步,没有本单位的顶级部门
                return new ArrayList<>();
            }
            where.and(User_Table.PARENT_ID.eq(root.getUserId()));
        }
        where.orderBy(User_Table.ORDER_NO, true);
        return where.queryList();
    }

    /**
     * Only one row is returned even if several rows share the parent.
     */
    public User getSingleUserByParentId(String parentid) {
        return SQLite.select()
                .from(User.class).where(User_Table.PARENT_ID.eq(parentid)).and(User_Table.APP_CODE.eq(AppConstants.appcode)).querySingle();
    }

    public User getSingleUserByUserId(String userId) {
        return SQLite.select()
                .from(User.class).where(User_Table.USER_ID.eq(userId)).and(User_Table.APP_CODE.eq(AppConstants.appcode)).querySingle();
    }

    /**
     * 通过手机号，获取单个用户信息
     *
     */
    public User getSingleUserByPhone(String Phone) {
        return SQLite.select()
                .from(User.class).where(User_Table.MOBILE_PHONE.eq(Phone)).and(User_Table.APP_CODE.eq(AppConstants.appcode)).querySingle();
    }

    /**
     * 通过personSetupId，获取单个用户信息
     *
     */
    public User getSingleUserByPersonSetupId(String personSetupId) {
        return SQLite.select()
                .from(User.class).where(User_Table.PERSON_SETUP_ID.eq(personSetupId)).and(User_Table.APP_CODE.eq(AppConstants.appcode)).querySingle();
    }

    /**
     * 模糊搜索
     */
    public List<User> getUserByBlur(String keyWord) {
        String pattern = "%" + keyWord + "%";
        Where<User> where = SQLite.select().from(User.class)
                .where(User_Table.TYPE.eq("2")).and(User_Table.APP_CODE.eq(AppConstants.appcode));
        // Grouping the two LIKE conditions keeps the OR in brackets, so a phone match must still
        // satisfy TYPE and APP_CODE. For example, keyword "138" matches a person whose phone
        // contains 138 even when the name does not.
        ConditionGroup or = ConditionGroup.clause()
                .and(User_Table.NAME.like(pattern))
                .or(User_Table.MOBILE_PHONE.like(pattern));
        where.andAll(or)
                .orderBy(User_Table.FIRST_LETTER, true);
        return where.queryList();
    }

    /**
     * Only people of the current appcode are removed. Department rows remain.
     */
    public void deleteUser() {
        SQLite.delete(User.class).where(User_Table.APP_CODE.eq(AppConstants.appcode))
                .and(User_Table.TYPE.eq("2")).execute();

    }

    /**
     * Departments of the current appcode, leaving out any row whose USER_ID is "-1".
     */
    public List<User> getOrgExceptMax() {
        Where<User> where = SQLite.select()
                .from(User.class).where(User_Table.TYPE.eq("1")).and(User_Table.APP_CODE.eq(AppConstants.appcode)).and(User_Table.USER_ID.notEq("-1"));
        where.orderBy(User_Table.ORDER_NO, true);
        return where.queryList();
    }
}
