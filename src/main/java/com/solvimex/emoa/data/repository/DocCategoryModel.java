/*
 * Stores and reads document category rows in the DBFlow database. No appcode filter applies, and
 * every list is sorted by ORDER ascending.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.data.db.AppDatabase;
import com.solvimex.emoa.data.entity.DocCategory;
import com.solvimex.emoa.data.entity.DocCategory_Table;
import com.solvimex.emoa.utils.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.List;

/**
 * 文档目录
 */

public class DocCategoryModel {
    private final String TAG = getClass().getSimpleName();

    /**
     * Inserts the whole list in one transaction. An exception is logged and turns into false.
     */
    public boolean insertList(List<DocCategory> list) {
        boolean flag = false;
        try {
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction
                            .insertBuilder(FlowManager.getModelAdapter(DocCategory.class)).addAll(list).build());
            flag = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return flag;
    }

    /**
     * True as soon as the table holds at least one row. It loads all rows to find out.
     */
    public boolean isInit() {
        boolean result = false;
        List<DocCategory> list = SQLite.select()
                .from(DocCategory.class)
                .queryList();
        if (list.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Only categories whose IS_SHOW equals the flag.
     */
    public List<DocCategory> querryList(boolean ishow) {
        return SQLite.select()
                .from(DocCategory.class).
                        where(DocCategory_Table.IS_SHOW.eq(ishow))
                .orderBy(DocCategory_Table.ORDER, true)
                .queryList();
    }

    /**
     * All categories regardless of IS_SHOW, in the same ORDER sort.
     */
    public List<DocCategory> querryTransaction() {
        return SQLite.select()
                .from(DocCategory.class)
                .orderBy(DocCategory_Table.ORDER, true)
                .queryList();
    }


}
