/*
 * Wires the views of a GroupCreateFragment when bind runs and releases them on unbind. bind looks
 * up each view in the inflated layout, casts it into the target's fields, and attaches click
 * listeners that forward to createGoup and chooseGroup. The returned InnerUnbinder keeps the two
 * clickable views so it can detach those listeners later. The fragment must call unbind once, when
 * its view goes away.
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.CommonGridView;

public class GroupCreateFragment$$ViewBinder<T extends GroupCreateFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so each
        // field set below is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.gv_images, "field 'mGvImages'");
        target.mGvImages = finder.castView(view, R.id.gv_images, "field 'mGvImages'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'createGoup'");
        target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        // The raw view is kept so unbind can clear its listener after the target's field has been
        // nulled.
        unbinder.btnLoginView = view;
        // The debouncing listener drops rapid repeat taps before forwarding the click to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createGoup();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choose_group, "method 'chooseGroup'");
        unbinder.chooseGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseGroup();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends GroupCreateFragment> implements Unbinder {
        private T target;

        View btnLoginView;
        View chooseGroupView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a repeat call throws here instead of
            // touching released views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mNickName = null;
            target.mGvImages = null;
            btnLoginView.setOnClickListener(null);
            target.mBtnLogin = null;
            chooseGroupView.setOnClickListener(null);
        }
    }
}
