/*
 * Implements ButterKnife's ViewBinder for MeFragment. bind looks up each view by id in the source
 * and casts it into the matching fragment field. For clickable rows it also installs a debouncing
 * listener that calls the fragment's handler. Views that get a listener are recorded on an
 * InnerUnbinder, which bind returns; its unbind later detaches those listeners and nulls the
 * fragment's fields. bind must run before unbind, and unbind may run only once per unbinder.
 */
package com.solvimex.emoa.ui.main.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.AboutMeItem;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each listener-bearing view can be recorded on it as
        // soon as it is bound. createUnbinder is the hook that decides its concrete class.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView resolves the id against the source. The description string only words
        // ButterKnife's error if the id is absent from the layout, so a missing view fails the
        // whole bind here rather than showing up later as a null field.
        view = finder.findRequiredView(source, R.id.system_setting, "field 'mSystemSetting' and method 'trunToSystem'");
        // castView narrows the plain View to the declared field type, an AboutMeItem for this row;
        // a layout view of another type fails at this point.
        target.mSystemSetting = finder.castView(view, R.id.system_setting, "field 'mSystemSetting'");
        // Kept so unbind can clear the listener; the fragment field is nulled on unbind and would
        // leave no other way to reach the view.
        unbinder.systemSettingView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a rapid second tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToSystem();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_login_out, "field 'mBtLoginOut' and method 'loginOut'");
        target.mBtLoginOut = finder.castView(view, R.id.bt_login_out, "field 'mBtLoginOut'");
        unbinder.loginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOut();
            }
        });
        view = finder.findRequiredView(source, R.id.system_attach, "field 'systemAttach' and method 'trunToAttach'");
        target.systemAttach = finder.castView(view, R.id.system_attach, "field 'systemAttach'");
        unbinder.systemAttachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToAttach();
            }
        });
        view = finder.findRequiredView(source, R.id.system_transaction, "field 'systemTransaction' and method 'trunToTranction'");
        target.systemTransaction = finder.castView(view, R.id.system_transaction, "field 'systemTransaction'");
        unbinder.systemTransactionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToTranction();
            }
        });
        // These views are display-only: they are assigned to fields but get no listener, so they
        // are not kept on the unbinder and unbind only nulls their fields.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_duty, "field 'tvDuty'");
        target.tvDuty = finder.castView(view, R.id.tv_duty, "field 'tvDuty'");
        view = finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
        target.tvDept = finder.castView(view, R.id.tv_dept, "field 'tvDept'");
        view = finder.findRequiredView(source, R.id.ll_dept, "field 'llDept'");
        target.llDept = finder.castView(view, R.id.ll_dept, "field 'llDept'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        // This view backs the fragment's ImageView portrait field, and a click on it runs
        // changePortrait.
        view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName' and method 'changePortrait'");
        target.tvCircleName = finder.castView(view, R.id.tv_circle_name, "field 'tvCircleName'");
        unbinder.circleNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePortrait();
            }
        });
        view = finder.findRequiredView(source, R.id.system_apply, "field 'systemApply' and method 'trunToApply'");
        target.systemApply = finder.castView(view, R.id.system_apply, "field 'systemApply'");
        unbinder.systemApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToApply();
            }
        });
        view = finder.findRequiredView(source, R.id.system_authorize, "field 'systemAuthorize' and method 'trunToAuthorize'");
        target.systemAuthorize = finder.castView(view, R.id.system_authorize, "field 'systemAuthorize'");
        unbinder.systemAuthorizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToAuthorize();
            }
        });
        view = finder.findRequiredView(source, R.id.skin_setting, "field 'skinSetting' and method 'trunToSkin'");
        target.skinSetting = finder.castView(view, R.id.skin_setting, "field 'skinSetting'");
        unbinder.skinSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToSkin();
            }
        });
        view = finder.findRequiredView(source, R.id.main_setting, "field 'mainSetting' and method 'trunToMainSetting'");
        target.mainSetting = finder.castView(view, R.id.main_setting, "field 'mainSetting'");
        unbinder.mainSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToMainSetting();
            }
        });
        // This id has no fragment field, only a handler, so nothing is cast; the view is kept
        // solely so its listener can be detached later.
        view = finder.findRequiredView(source, R.id.text_setting, "method 'trunToTextSetting'");
        unbinder.textSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trunToTextSetting();
            }
        });
        view = finder.findRequiredView(source, R.id.system_scan, "method 'scan'");
        unbinder.systemScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan();
            }
        });
        // The returned unbinder is the one the fragment stores and calls from onDestroyView.
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own InnerUnbinder subclass; bind relies only
     * on the view fields it assigns on it.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and every view that received a click listener during bind.
     */
    protected static class InnerUnbinder<T extends MeFragment> implements Unbinder {
        /**
         * Non-null from construction until the first unbind; null afterwards marks the bindings as
         * cleared.
         */
        private T target;

        View systemSettingView;
        View loginOutView;
        View systemAttachView;
        View systemTransactionView;
        View circleNameView;
        View systemApplyView;
        View systemAuthorizeView;
        View skinSettingView;
        View mainSettingView;
        View textSettingView;
        View systemScanView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws, instead of touching fields on a
            // fragment whose views were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Runs before target is cleared because the overload needs the fragment in order to
            // null its fields.
            unbind(target);
            target = null;
        }

        /**
         * Each clickable view loses its listener before its field is nulled, so a detached view no
         * longer calls into the fragment. The stored views are dereferenced without null checks,
         * which works once bind has completed.
         */
        protected void unbind(T target) {
            systemSettingView.setOnClickListener(null);
            target.mSystemSetting = null;

            loginOutView.setOnClickListener(null);
            target.mBtLoginOut = null;

            systemAttachView.setOnClickListener(null);
            target.systemAttach = null;

            systemTransactionView.setOnClickListener(null);
            target.systemTransaction = null;

            target.tvName = null;
            target.tvDuty = null;
            target.tvDept = null;
            target.llDept = null;
            target.tvPhone = null;
            target.tvEmail = null;
            target.tvStatus = null;

            circleNameView.setOnClickListener(null);
            target.tvCircleName = null;

            systemApplyView.setOnClickListener(null);
            target.systemApply = null;

            systemAuthorizeView.setOnClickListener(null);
            target.systemAuthorize = null;

            skinSettingView.setOnClickListener(null);
            target.skinSetting = null;

            mainSettingView.setOnClickListener(null);
            target.mainSetting = null;

            // These two views have no fragment field, so only their listeners are removed.
            textSettingView.setOnClickListener(null);

            systemScanView.setOnClickListener(null);
        }
    }
}
