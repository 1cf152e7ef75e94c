/**
 * Stand-in for the GeneratedDatabaseHolder that DBFlow's annotation processor generates, written
 * by hand (no processor runs here). FlowManager.init loads this class by name; creating it
 * registers every database of the app.
 */
package com.raizlabs.android.dbflow.config;

import com.solvimex.emoa.data.db.AppDatabaseAppDatabase_Database;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        // The definition's constructor files itself against each model class in this holder, so
        // the new object needs no reference kept.
        new AppDatabaseAppDatabase_Database(this);
    }
}
