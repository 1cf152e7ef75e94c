package com.raizlabs.android.dbflow.config;

import com.solvimex.emoa.data.db.AppDatabaseAppDatabase_Database;

/**
 * Written by hand in the shape DBFlow's processor generates (the app's classes carry no DBFlow
 * annotations for it to read). FlowManager.init loads this class by name; creating it registers
 * every database of the app.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new AppDatabaseAppDatabase_Database(this);
    }
}
