/*
 * Groups the view and presenter contracts for a swipe list: the view gets before- and
 * after-loading hooks plus a loading flag, and the presenter can reload data.
 */
package com.solvimex.emoa.base.common.fragment;

import com.solvimex.emoa.base.mvp.IBasePresenter;
import com.solvimex.emoa.base.mvp.IBaseView;

public interface SwipeListContact {
    //表示将view和presenter绑定起来
    interface View<T> extends IBaseView<T> {
        void onBeforeLoading();

        void onAfterLoading();

        void setLoading(boolean isLoading);
    }

    //presenter层
    interface Presenter extends IBasePresenter {
        void reloadData();
    }
}
