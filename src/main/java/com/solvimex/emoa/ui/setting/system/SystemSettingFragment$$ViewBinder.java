/*
 * Wires a SystemSettingFragment to its inflated layout. bind looks up each required view in
 * source, stores the widget fields on the target, and attaches listeners that forward checked
 * changes and debounced clicks to the fragment's methods. Every view that gets a listener is also
 * kept in the returned InnerUnbinder. Its unbind later detaches those listeners and nulls the
 * target's fields. bind must run before any listener can fire, and unbind may run only once per
 * bind.
 */
package com.solvimex.emoa.ui.setting.system;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class SystemSettingFragment$$ViewBinder<T extends com.solvimex.emoa.ui.setting.system.SystemSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // A subclass may override createUnbinder to return its own InnerUnbinder; the unbinder is
    // filled in as each view with a listener is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception that names the given field description when the id
    // is missing from the layout, so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    // One checkbox serves both the mCbSelect field and the autoLogin listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.cb_select, "field 'mCbSelect' and method 'autoLogin'");
    target.mCbSelect = finder.castView(view, R.id.cb_select, "field 'mCbSelect'");
    // Kept apart from target.mCbSelect because unbind removes the listener through this reference,
    // and target.mCbSelect is nulled in the same step.
    unbinder.cbSelectView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
          // The listener fires whenever the checked state changes, including through setChecked
          // calls in the fragment, so onViewCreated can reach autoLogin too.
          target.autoLogin(isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect'");
    target.mIvSelect = finder.castView(view, R.id.iv_select, "field 'mIvSelect'");
    view = finder.findRequiredView(source, R.id.cb_call_select, "field 'cbCallSelect' and method 'openIndentCall'");
    target.cbCallSelect = finder.castView(view, R.id.cb_call_select, "field 'cbCallSelect'");
    unbinder.cbCallSelectView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
          // setChecked(false) inside openIndentCall comes back through here with false.
          target.openIndentCall(isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.ln_auto_login, "method 'autoLoginByImage'");
    unbinder.lnAutoLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the earlier click's dispatch has
    // finished, so a quick double tap calls autoLoginByImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.autoLoginByImage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "method 'onViewClicked'");
    unbinder.tvClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Six views share onViewClicked, and the fragment tells them apart by view id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_version, "method 'onViewClicked'");
    unbinder.tvCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset_setting, "method 'onViewClicked'");
    unbinder.tvResetSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_host_url, "method 'onViewClicked'");
    unbinder.tvHostUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_push_url, "method 'onViewClicked'");
    unbinder.tvPushUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login_out, "method 'onViewClicked'");
    unbinder.btLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener until unbind. A non-null target also
   * marks the bindings as still active.
   */
  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.setting.system.SystemSettingFragment> implements Unbinder {
    private T target;

    View cbSelectView;

    View cbCallSelectView;

    View lnAutoLoginView;

    View tvClearCacheView;

    View tvCheckVersionView;

    View tvResetSettingView;

    View tvHostUrlView;

    View tvPushUrlView;

    View btLoginOutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the fragment's handlers can no longer
     * be reached through these views. A subclass can override this to clear further bindings.
     */
    protected void unbind(T target) {
      target.mTvVersion = null;
      ((CompoundButton) cbSelectView).setOnCheckedChangeListener(null);
      target.mCbSelect = null;
      target.mIvSelect = null;
      ((CompoundButton) cbCallSelectView).setOnCheckedChangeListener(null);
      target.cbCallSelect = null;
      lnAutoLoginView.setOnClickListener(null);
      tvClearCacheView.setOnClickListener(null);
      tvCheckVersionView.setOnClickListener(null);
      tvResetSettingView.setOnClickListener(null);
      tvHostUrlView.setOnClickListener(null);
      tvPushUrlView.setOnClickListener(null);
      btLoginOutView.setOnClickListener(null);
    }
  }
}
