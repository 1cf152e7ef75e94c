/**
 * Stand-in for DBFlow 3's BaseMigration (not served by any registry): a step of a database
 * upgrade. The open helper calls onPreMigrate, migrate and onPostMigrate in turn.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseMigration {

    public void onPreMigrate() {
    }

    public abstract void migrate(DatabaseWrapper database);

    public void onPostMigrate() {
    }
}
