package com.solvimex.emoa.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.emoa.base.common.fragment.BaseFragment;

/**
 * Fragment that loads its data only when it is first seen: lazyLoad() runs once its view and
 * activity exist and it is visible to the user (a ViewPager's user-visible hint, or not hidden).
 * A recreated view loads again the next time it is seen.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * True from onActivityCreated until onDestroyView, i.e. while the subclass's view and its
     * onViewCreated setup exist.
     */
    private boolean mViewPrepared;
    /**
     * True once lazyLoad ran for the current view.
     */
    private boolean mLoaded;

    /**
     * Creates the fragment's view; called from onCreateView.
     */
    protected abstract View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Loads the data; called once per view, when the fragment is first visible.
     */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so whatever a subclass sets up there exists when lazyLoad
        // runs.
        mViewPrepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewPrepared = false;
        mLoaded = false;
    }

    private void tryLazyLoad() {
        if (mViewPrepared && !mLoaded && getUserVisibleHint() && !isHidden()) {
            mLoaded = true;
            lazyLoad();
        }
    }
}
