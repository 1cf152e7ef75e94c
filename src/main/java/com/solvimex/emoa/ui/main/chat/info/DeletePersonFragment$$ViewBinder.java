/*
 * Binds DeletePersonFragment's user list and routes its item clicks. bind stores the lv_user
 * ListView in mLvUser and installs a listener that passes the clicked position to onSelect. The
 * unbinder keeps the view so unbind can remove that listener before nulling mLvUser, and a second
 * unbind throws because the target has been cleared.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class DeletePersonFragment$$ViewBinder<T extends DeletePersonFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_user, "field 'mLvUser' and method 'onSelect'");
    target.mLvUser = finder.castView(view, R.id.lv_user, "field 'mLvUser'");
    // Saved on the unbinder so unbind can detach the click listener from this same view.
    unbinder.view = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position is forwarded; the clicked view and row id are ignored.
        target.onSelect(p2);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DeletePersonFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) view).setOnItemClickListener(null);
      target.mLvUser = null;
    }
  }
}
