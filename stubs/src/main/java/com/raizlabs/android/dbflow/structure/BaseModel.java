/**
 * Stand-in for DBFlow 3's BaseModel (not served by any registry): the base of the app's table
 * classes, storing itself through the model adapter registered for its class.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /**
     * Updates this row when it exists, inserts it otherwise.
     */
    public void save() {
        getModelAdapter().save(this);
    }

    /**
     * @return the new row id, or -1 when the insert failed
     */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    /**
     * @return whether a row matched this model's primary key
     */
    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter) FlowManager.getModelAdapter(getClass());
    }
}
