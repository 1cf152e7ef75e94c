/*
 * Binds the app-and-user search screen's views onto an ApplySearchFragment and wires its two lists
 * and its cancel view to the fragment's handlers. bind looks up each view by id, and a missing
 * required view fails with the given description. It casts each view into the matching target
 * field. For the three clickable views, it also stores the view in the returned unbinder. Row
 * clicks pass only the row position to toWeb or toUser. The unbinder later clears those listeners
 * and nulls the fields, and it works only once.
 */
package com.solvimex.emoa.ui.main.apply;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.NoScrollListView;

public class ApplySearchFragment$$ViewBinder<T extends ApplySearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
    target.tvApply = finder.castView(view, R.id.tv_apply, "field 'tvApply'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses of it.
    view = finder.findRequiredView(source, R.id.lv_apply, "field 'lvApply' and method 'toWeb'");
    target.lvApply = finder.castView(view, R.id.lv_apply, "field 'lvApply'");
    // The unbinder keeps its own reference so it can still clear this listener after
    // target.lvApply has been nulled.
    unbinder.lvApplyView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.toWeb(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lvUser' and method 'toUser'");
    target.lvUser = finder.castView(view, R.id.lv_user, "field 'lvUser'");
    unbinder.lvUserView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.toUser(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    unbinder.cancelView = view;
    // The debouncing listener passes only the first of several rapid taps on to cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancel();
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can supply an unbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ApplySearchFragment> implements Unbinder {
    private T target;

    View lvApplyView;

    View lvUserView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, any second unbind fails here rather than
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etSearch = null;
      target.tvApply = null;
      ((AdapterView<?>) lvApplyView).setOnItemClickListener(null);
      target.lvApply = null;
      target.tvUser = null;
      ((AdapterView<?>) lvUserView).setOnItemClickListener(null);
      target.lvUser = null;
      cancelView.setOnClickListener(null);
    }
  }
}
