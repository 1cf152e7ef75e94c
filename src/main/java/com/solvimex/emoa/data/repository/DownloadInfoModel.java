/*
 * Persists download records through the DBFlow database and looks them up by attachment ID. insert
 * and update each run a single-model transaction, log any exception and return whether the
 * transaction completed.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.data.db.AppDatabase;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.entity.DownloadInfo_Table;
import com.solvimex.emoa.utils.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

/**
 * 下载文件信息存储
 */

public class DownloadInfoModel {

    private final String TAG = getClass().getSimpleName();

    public boolean insert(DownloadInfo downloadInfo) {
        boolean flag = false;
        try {
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction
                            .insertBuilder(FlowManager.getModelAdapter(DownloadInfo.class))
                            .add(downloadInfo).build());
            flag = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return flag;
    }

    /**
     * Same transaction and error handling as insert, but built with the update builder instead of
     * the insert builder.
     */
    public boolean update(DownloadInfo downloadInfo) {
        boolean flag = false;
        try {
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction
                            .updateBuilder(FlowManager.getModelAdapter(DownloadInfo.class))
                            .add(downloadInfo).build());
            flag = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return flag;
    }

    /**
     * Returns the row whose ATTACHMENT_ID matches, or null when none is stored.
     */
    public DownloadInfo querySingle(String attachMentId) {
        return SQLite.select().from(DownloadInfo.class)
                .where(DownloadInfo_Table.ATTACHMENT_ID.eq(attachMentId))
                .querySingle();
    }

}
