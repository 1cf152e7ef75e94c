/**
 * Stand-in for the DownloadInfoDao that greenDAO 3.2.2's generator writes for
 * net.download.filedownlibrary.DownloadInfo, written by hand: the DAO for table "DOWNLOAD_INFO",
 * keyed by the url.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.solvimex.emoa.net.download.filedownlibrary.DownloadInfo;

/**
 * Maps DownloadInfo to DOWNLOAD_INFO with the url string as primary key. The bind and read
 * positions must match the column order in Properties and createTable: 0 url, 1 local path, 2
 * completion flag, 3 create time.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, String> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index counted from the cursor offset. true marks URL as the
         * primary key.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property LocalPath = new Property(1, String.class, "localPath", false, "LOCAL_PATH");
        /**
         * A primitive boolean, so the column is NOT NULL and holds 0 or 1.
         */
        public final static Property IsComplete = new Property(2, boolean.class, "isComplete", false, "IS_COMPLETE");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
    }


    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false this statement fails when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"LOCAL_PATH\" TEXT," + // 1: localPath
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 2: isComplete
                "\"CREATE_TIME\" INTEGER);"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        // Statements are reused across entities, and a null field skips its bind. Without
        // clearing, that parameter would keep the previous entity's value; cleared parameters bind
        // as NULL.
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            // SQL parameter indexes start at 1, one above the Property ordinal.
            stmt.bindString(1, url);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }
        // isComplete true binds 1 and false binds 0.
        stmt.bindLong(3, entity.getIsComplete() ? 1L : 0L);

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // A null createTime leaves parameter 4 as NULL.
            stmt.bindLong(4, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // The Android statement overload wraps and delegates, so both paths bind identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the entity's first column. It is nonzero when the query
        // selects other columns before these.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        DownloadInfo entity = new DownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocalPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The column is NOT NULL, so no null check is made; any nonzero value reads as true.
        entity.setIsComplete(cursor.getShort(offset + 2) != 0);
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /**
     * The key is the url itself, not the row id.
     */
    @Override
    protected final String updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // rowId is ignored; the url already set on the entity stays its key after insert.
        return entity.getUrl();
    }

    @Override
    public String getKey(DownloadInfo entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        // True for any non-null url, the empty string included.
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on existing rows, matched by their url key.
        return true;
    }

}
