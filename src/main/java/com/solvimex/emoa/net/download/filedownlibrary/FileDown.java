/*
 * Holds the app-wide greenDAO session for download records, opened against filedown.db when init
 * runs and handed out through getFileDown.
 */
package com.solvimex.emoa.net.download.filedownlibrary;

import android.content.Context;

import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;

/**
 * Entry point of the download library: init opens its greenDAO store of downloads (file
 * filedown.db) once at start, and getFileDown().getDaoSession() gives the DAOs to the download
 * list and the DownloadHelper.
 */
public class FileDown {

    private static final String DB_NAME = "filedown.db";

    private static FileDown sFileDown;

    private final DaoMaster.DevOpenHelper mHelper;
    private final DaoSession mDaoSession;

    private FileDown(Context context) {
        // DevOpenHelper creates the tables on first open, and on a schema version change it drops
        // and recreates them, losing stored records.
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // The writable database is opened here, on the thread that calls init.
        mDaoSession = new DaoMaster(mHelper.getWritableDb()).newSession();
    }

    /**
     * Called from SolvimexApplication.onCreate. A second call (a new Application) closes the store
     * the first one opened.
     */
    public static synchronized void init(Context context) {
        if (sFileDown != null) {
            sFileDown.mHelper.close();
        }
        // The application context outlives any Activity passed in; the given context is used only
        // when that is null.
        Context app = context.getApplicationContext();
        sFileDown = new FileDown(app != null ? app : context);
    }

    public static synchronized FileDown getFileDown() {
        if (sFileDown == null) {
            throw new IllegalStateException("FileDown.init has not been called");
        }
        return sFileDown;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
