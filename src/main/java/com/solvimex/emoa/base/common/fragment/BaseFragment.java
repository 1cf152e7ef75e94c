/*
 * Abstract skinnable fragment base that turns on the options menu in onCreate, shows toasts
 * through SolvimexToast, and applies a slide transition whenever an activity is started. The
 * two-argument startActivity override always uses the right-in, left-out animation, while the
 * three-argument form lets callers supply their own pair.
 */
package com.solvimex.emoa.base.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

import ren.solid.skinloader.base.SkinBaseFragment;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends SkinBaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * 显示提示框
     *
     * @param message
     */
    public final void showToast(String message) {
        SolvimexToast.showToast(message);
    }


    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        onSwitchActivityAnimation();
    }

    /**
     * 启动Activity，并设置切换动画
     *
     * @param clz
     * @param enterAnim
     * @param outAnim
     */
    public void startActivity(Intent clz, int enterAnim, int outAnim) {
        // Calls super directly so that the default slide from the override above is not applied
        // before the caller's animations.
        super.startActivity(clz, null);
        getActivity().overridePendingTransition(enterAnim, outAnim);
    }

    /**
     * Activity直接传递动画
     */
    public void onSwitchActivityAnimation() {
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
