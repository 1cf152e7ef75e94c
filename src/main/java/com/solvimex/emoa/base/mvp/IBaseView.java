/*
 * View side of a presenter pair: takes its presenter and shows toasts.
 */
package com.solvimex.emoa.base.mvp;

public interface IBaseView<T> {
    void setPresenter(T presenter);

    void showToast(String msg);
}
