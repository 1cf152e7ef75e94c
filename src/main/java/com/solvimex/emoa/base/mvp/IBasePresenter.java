/*
 * Lifecycle callbacks a presenter receives: start, pause and destroy.
 */
package com.solvimex.emoa.base.mvp;

public interface IBasePresenter {
    void onStart();
    void onPause();
    void onDestroy();
}
