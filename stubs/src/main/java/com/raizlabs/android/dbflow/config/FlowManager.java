/**
 * Stand-in for DBFlow 3's FlowManager (not served by any registry): the entry point. init loads
 * the app's com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder by name and, when asked,
 * opens every database at once; the getters find a database or a model adapter by class.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {

    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig sConfig;
    private static DatabaseHolder sHolder;

    private FlowManager() {
    }

    /**
     * A second call (a new Application under test) closes the databases the first one opened and
     * starts over with the new context.
     */
    public static synchronized void init(FlowConfig config) {
        if (sHolder != null) {
            for (DatabaseDefinition definition : sHolder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        sConfig = config;
        try {
            sHolder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            sHolder = null;
            throw new IllegalStateException("Cannot load " + GENERATED_HOLDER, e);
        }
        if (config.openDatabasesOnInit()) {
            for (DatabaseDefinition definition : sHolder.getDatabaseDefinitions()) {
                definition.getWritableDatabase();
            }
        }
    }

    public static synchronized Context getContext() {
        if (sConfig == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return sConfig.getContext();
    }

    /**
     * @param databaseClass the @Database class, e.g. AppDatabase.class
     */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        // DBFlow throws its own InvalidDBConfiguration for an unregistered database or a missing
        // model adapter. This stub throws IllegalArgumentException instead, so code that catches
        // DBFlow's type won't see these failures.
        DatabaseDefinition definition = holder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database registered for " + databaseClass.getName());
        }
        return definition;
    }

    private static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("No database holds the table " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter registered for " + table.getName());
        }
        return adapter;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    private static synchronized DatabaseHolder holder() {
        if (sHolder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return sHolder;
    }
}
