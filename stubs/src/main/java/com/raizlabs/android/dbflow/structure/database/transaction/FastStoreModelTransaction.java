/**
 * Stand-in for DBFlow 3's FastStoreModelTransaction (not served by any registry): inserts or
 * updates a list of models of one table. Inserts share one compiled statement and write each new
 * key back into its model.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Only insert and update builders exist here. DBFlow's own class also has a save builder, which
 * this stub lacks.
 */
public class FastStoreModelTransaction<T> implements ITransaction {

    private final ModelAdapter<T> mAdapter;
    private final List<T> mModels;
    private final boolean mInsert;

    private FastStoreModelTransaction(Builder<T> builder) {
        mAdapter = builder.mAdapter;
        mModels = new ArrayList<>(builder.mModels);
        mInsert = builder.mInsert;
    }

    public static <T> Builder<T> insertBuilder(ModelAdapter<T> modelAdapter) {
        return new Builder<>(modelAdapter, true);
    }

    /**
     * Models whose key matches no row are left out.
     */
    public static <T> Builder<T> updateBuilder(ModelAdapter<T> modelAdapter) {
        return new Builder<>(modelAdapter, false);
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        if (mInsert) {
            DatabaseStatement statement = databaseWrapper.compileStatement(mAdapter.getInsertStatementQuery());
            try {
                for (T model : mModels) {
                    mAdapter.insert(model, statement);
                }
            } finally {
                statement.close();
            }
        } else {
            for (T model : mModels) {
                mAdapter.update(model, databaseWrapper);
            }
        }
    }

    public static final class Builder<T> {
        private final ModelAdapter<T> mAdapter;
        private final boolean mInsert;
        private final List<T> mModels = new ArrayList<>();

        Builder(ModelAdapter<T> adapter, boolean insert) {
            mAdapter = adapter;
            mInsert = insert;
        }

        public Builder<T> add(T model) {
            mModels.add(model);
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            mModels.addAll(models);
            return this;
        }

        public FastStoreModelTransaction<T> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
