/*
 * Lets a presenter extend it and override only the hooks it needs while still meeting
 * IBasePresenter.
 */
package com.solvimex.emoa.base.mvp;

/**
 * Presenter base: the lifecycle hooks of IBasePresenter do nothing unless a presenter overrides
 * them.
 */
public abstract class BasePresenter implements IBasePresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
