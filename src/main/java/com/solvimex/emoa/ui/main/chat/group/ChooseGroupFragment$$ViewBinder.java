/*
 * Binds the group list view onto a ChooseGroupFragment and sends row clicks, by position, to its
 * toChat method. The view is also kept in the returned unbinder. That unbinder clears the click
 * listener and nulls the field, and a second unbind throws.
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class ChooseGroupFragment$$ViewBinder<T extends ChooseGroupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup' and method 'toChat'");
    target.mLvGroup = finder.castView(view, R.id.lv_group, "field 'mLvGroup'");
    // The unbinder keeps this reference so it can clear the listener while nulling the target's
    // field.
    unbinder.lvGroupView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.toChat(p2);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseGroupFragment> implements Unbinder {
    private T target;

    View lvGroupView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, any repeated unbind stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvGroupView).setOnItemClickListener(null);
      target.mLvGroup = null;
    }
  }
}
