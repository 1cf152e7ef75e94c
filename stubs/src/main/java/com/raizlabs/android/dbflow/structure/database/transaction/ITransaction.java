/**
 * Stand-in for DBFlow 3's ITransaction (not served by any registry): work that
 * DatabaseDefinition.executeTransaction runs inside one SQLite transaction.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
