/*
 * Reads and writes AppInfo rows in the DBFlow database. Most queries are limited to the current
 * AppConstants.appcode and sorted by ORDER ascending. Lookups other than getCount and
 * querryListByBlur return only rows with STATUS 1. upDateAppinfo sets STATUS to 0 on rows missing
 * from a given ID list, which is how entries drop out of those lookups.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.db.AppDatabase;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.AppInfo_Table;
import com.solvimex.emoa.utils.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.List;

public class AppInfoModel {

    /**
     * Tag for Logger, taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Stores one row inside a database transaction. Any exception is logged and reported as false
     * instead of propagating.
     */
    public boolean insert(AppInfo appInfo) {
        boolean flag = false;
        try {
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction
                            .insertBuilder(FlowManager.getModelAdapter(AppInfo.class)).add(appInfo).build());
            flag = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return flag;
    }

    /**
     * Counts by loading every row of the current appcode, whatever its STATUS or IS_SHOW, and
     * taking the list size.
     */
    public int getCount() {
        List<AppInfo> list = SQLite.select()
                .from(AppInfo.class).
                        where(AppInfo_Table.DEPARTMENT_CODE.eq(AppConstants.appcode))
                .orderBy(AppInfo_Table.ORDER, true)
                .queryList();
        return list.size();
    }

    public List<AppInfo> querryList(boolean ishow) {
        return SQLite.select()
                .from(AppInfo.class).
                        where(AppInfo_Table.IS_SHOW.eq(ishow))
                .and(AppInfo_Table.DEPARTMENT_CODE.eq(AppConstants.appcode))
                .and(AppInfo_Table.STATUS.eq(1))
                .orderBy(AppInfo_Table.ORDER, true)
                .queryList();
    }

    public List<AppInfo> querryListAll() {
        return SQLite.select()
                .from(AppInfo.class).
                        where(AppInfo_Table.DEPARTMENT_CODE.eq(AppConstants.appcode))
                .and(AppInfo_Table.STATUS.eq(1))
                .orderBy(AppInfo_Table.ORDER, true)
                .queryList();
    }

    /**
     * Returns the first match by ORDER, or null when the ID has no active row for the current
     * appcode.
     */
    public AppInfo querryListByAppID(String id) {
        List<AppInfo> list = SQLite.select()
                .from(AppInfo.class).
                        where(AppInfo_Table.APP_ID.eq(id))
                .and(AppInfo_Table.DEPARTMENT_CODE.eq(AppConstants.appcode))
                .and(AppInfo_Table.STATUS.eq(1))
                .orderBy(AppInfo_Table.ORDER, true)
                .queryList();

        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Every row of the current appcode whose APP_ID is absent from ids gets STATUS 0 and is
     * updated one at a time. For example, with stored IDs a, b and c and ids [a, c], only b is
     * disabled. Rows that are in the list are not set back to 1 here.
     */
    public void upDateAppinfo(List<String> ids) {
        List<AppInfo> list = SQLite.select()
                .from(AppInfo.class).
                        where()
                .and(AppInfo_Table.DEPARTMENT_CODE.eq(AppConstants.appcode))
                .orderBy(AppInfo_Table.ORDER, true)

                .and(AppInfo_Table.APP_ID.notIn(ids))
                .queryList();
        for (int i = 0; i < list.size(); i++) {
            AppInfo appInfo = list.get(i);
            appInfo.setStatus(0);
            appInfo.update();
        }
    }

    /**
     * Substring match on APP_NAME within the current appcode. Unlike the other list queries it
     * does not require STATUS 1, so disabled apps are included.
     */
    public List<AppInfo> querryListByBlur(String applyName) {
        return SQLite.select()
                .from(AppInfo.class).
                        where()
                .and(AppInfo_Table.DEPARTMENT_CODE.eq(AppConstants.appcode))
                .and(AppInfo_Table.APP_NAME.like("%" + applyName + "%"))
                .orderBy(AppInfo_Table.ORDER, true)
                .queryList();
    }
}
