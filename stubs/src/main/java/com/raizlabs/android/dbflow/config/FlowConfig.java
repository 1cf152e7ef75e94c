/**
 * Stand-in for DBFlow 3's FlowConfig (not served by any registry): the settings handed to
 * FlowManager.init.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {

    private final Context mContext;
    private final boolean mOpenDatabasesOnInit;

    private FlowConfig(Builder builder) {
        mContext = builder.mContext;
        mOpenDatabasesOnInit = builder.mOpenDatabasesOnInit;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * True when FlowManager.init opens (and so creates or upgrades) every database at once
     * instead of on first use.
     */
    public boolean openDatabasesOnInit() {
        return mOpenDatabasesOnInit;
    }

    public static class Builder {
        private final Context mContext;
        private boolean mOpenDatabasesOnInit;

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            mOpenDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
