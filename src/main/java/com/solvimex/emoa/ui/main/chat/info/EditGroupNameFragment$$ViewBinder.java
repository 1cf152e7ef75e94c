/*
 * Connects EditGroupNameFragment's name field to its view and releases it again. bind looks up the
 * required et_name view in the source, casts it into mEtName and returns an unbinder holding the
 * target. That unbinder clears the field on its first unbind.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class EditGroupNameFragment$$ViewBinder<T extends com.solvimex.emoa.ui.main.chat.info.EditGroupNameFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.main.chat.info.EditGroupNameFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtName = null;
    }
  }
}
