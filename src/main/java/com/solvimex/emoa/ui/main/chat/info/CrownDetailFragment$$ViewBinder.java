/*
 * Connects a CrownDetailFragment to its inflated layout. bind looks up five views by id, stores
 * each in the fragment's field, records it in an InnerUnbinder and attaches a listener that
 * forwards the event to one fragment method. The returned unbinder later detaches the same five
 * listeners and nulls the fields, and it works once: a second unbind throws.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.CommonGridView;

/**
 * Generic in the fragment type, so a subclass of CrownDetailFragment has its inherited fields and
 * handlers filled the same way.
 */
public class CrownDetailFragment$$ViewBinder<T extends CrownDetailFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made first so that each view found below can be stored in it before the
        // next lookup replaces the local.
        CrownDetailFragment$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
        // findRequiredView returns a non-null view for the id. The quoted text names the field and
        // handler it feeds, for the error raised when the layout lacks that id.
        View view = (View) finder.findRequiredView(source, R.id.gv_images, "field \'mGvImages\' and method \'itemClick\'");
        target.mGvImages = (CommonGridView) finder.castView(view, R.id.gv_images, "field \'mGvImages\'");
        ((InnerUnbinder) unbinder).view = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // p2 is the tapped item's position, the only argument the fragment's handler takes.
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.itemClick(p2);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nick_name, "field \'mNickName\' and method \'changeCrowdName\'");
        target.mNickName = (TextView) finder.castView(view, R.id.nick_name, "field \'mNickName\'");
        ((InnerUnbinder) unbinder).view1 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a fast double tap calls changeCrowdName once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.changeCrowdName();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tbSaveCrowd, "field \'mTbSaveCrowd\' and method \'saveOrCancel\'");
        target.mTbSaveCrowd = (CheckBox) finder.castView(view, R.id.tbSaveCrowd, "field \'mTbSaveCrowd\'");
        ((InnerUnbinder) unbinder).view2 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // This fires for programmatic setChecked calls as well as for taps, with p1 as the new
            // state. The fragment filters out its own setup call.
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.saveOrCancel(p1);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_clear_record, "field \'mTvClearRecord\' and method \'clearRecord\'");
        target.mTvClearRecord = (Button) finder.castView(view, R.id.tv_clear_record, "field \'mTvClearRecord\'");
        ((InnerUnbinder) unbinder).view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clearRecord();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tb_setting_top, "field \'mTbSettingTop\' and method \'settingTop\'");
        target.mTbSettingTop = (CheckBox) finder.castView(view, R.id.tb_setting_top, "field \'mTbSettingTop\'");
        ((InnerUnbinder) unbinder).view4 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.settingTop(p1);
            }
        });
        return unbinder;
    }

    protected CrownDetailFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new CrownDetailFragment$$ViewBinder.InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound fragment and the five views in binding order: view is the grid, view1 the
     * name text, view2 and view4 the two check boxes, and view3 the clear button.
     */
    protected static class InnerUnbinder<T extends CrownDetailFragment> implements Unbinder {
        private T target;
        View view;
        View view1;
        View view2;
        View view3;
        View view4;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A non-null target marks the bindings as live. Clearing it after the first unbind makes
         * any second call throw instead of touching the views again.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Each listener is set to null before its matching field, in the order bind attached them,
         * so the views keep no reference back to the fragment.
         */
        protected void unbind(T target) {
            ((AdapterView) this.view).setOnItemClickListener((AdapterView.OnItemClickListener) null);
            target.mGvImages = null;
            this.view1.setOnClickListener((View.OnClickListener) null);
            target.mNickName = null;
            ((CompoundButton) this.view2).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            target.mTbSaveCrowd = null;
            this.view3.setOnClickListener((View.OnClickListener) null);
            target.mTvClearRecord = null;
            ((CompoundButton) this.view4).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            target.mTbSettingTop = null;
        }
    }
}
