/*
 * Binds the skin radio group and its three radio buttons to the fragment's fields, and returns an
 * unbinder that clears those four fields again. bind looks up each view by id as a required view,
 * casts it and stores it. The unbinder keeps the target only until its first unbind.
 */
package com.solvimex.emoa.ui.setting.skinsetting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class SkinSettingFragment$$ViewBinder<T extends SkinSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rg_skin, "field 'rgSkin'");
    target.rgSkin = finder.castView(view, R.id.rg_skin, "field 'rgSkin'");
    view = finder.findRequiredView(source, R.id.rb_blue, "field 'rbBlue'");
    target.rbBlue = finder.castView(view, R.id.rb_blue, "field 'rbBlue'");
    view = finder.findRequiredView(source, R.id.rb_green, "field 'rbGreen'");
    target.rbGreen = finder.castView(view, R.id.rb_green, "field 'rbGreen'");
    view = finder.findRequiredView(source, R.id.rb_red, "field 'mRbRed'");
    target.mRbRed = finder.castView(view, R.id.rb_red, "field 'mRbRed'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SkinSettingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * bind attached no listeners, so clearing the four fields is all there is to undo.
     */
    protected void unbind(T target) {
      target.rgSkin = null;
      target.rbBlue = null;
      target.rbGreen = null;
      target.mRbRed = null;
    }
  }
}
