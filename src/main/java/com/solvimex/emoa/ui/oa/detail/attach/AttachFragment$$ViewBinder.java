/*
 * Binds AttachFragment's attachment ListView and forwards its item clicks to downAttach; the
 * unbinder removes that listener and clears the field.
 */
package com.solvimex.emoa.ui.oa.detail.attach;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class AttachFragment$$ViewBinder<T extends AttachFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AttachFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The id serves both the field and the click method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.lv_attach, "field 'lvAttach' and method 'downAttach'");
    target.lvAttach = (ListView) finder.castView(view, R.id.lv_attach, "field 'lvAttach'");
    // Kept on the unbinder so the listener can be removed from this very view even after the
    // fragment's field is nulled.
    unbinder.lvAttachView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // All four click arguments pass through unchanged, so downAttach receives the clicked
          // row view and its position.
          target.downAttach(p0, p1, p2, p3);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AttachFragment> implements Unbinder {
    View lvAttachView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvAttachView).setOnItemClickListener(null);
      target.lvAttach = null;
    }
  }
}
