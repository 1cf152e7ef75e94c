/*
 * Callback for database work: subclasses must handle the result, while failures only log the
 * exception message unless overridden.
 */
package com.solvimex.emoa.data.db;

import com.solvimex.emoa.utils.Logger;

public abstract class DBCallback<T> {
    public abstract void onSucceed(T result);

    public void onFailed(Throwable e) {
        Logger.e("数据库操作失败", e.getMessage());
    }
}
