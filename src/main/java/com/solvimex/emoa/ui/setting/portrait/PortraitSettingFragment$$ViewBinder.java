/*
 * Connects PortraitSettingFragment to its layout. bind stores the portrait image in mIvPortrait
 * and makes clicks on the chooser row call choosePicture through a debouncing listener. The
 * unbinder keeps the chooser row so it can remove that listener, and it nulls the image field. A
 * second unbind throws.
 */
package com.solvimex.emoa.ui.setting.portrait;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class PortraitSettingFragment$$ViewBinder<T extends PortraitSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait'");
    target.mIvPortrait = finder.castView(view, R.id.iv_portrait, "field 'mIvPortrait'");
    // Only a click handler is bound to this row, so the row is kept in the unbinder instead of in
    // a fragment field.
    view = finder.findRequiredView(source, R.id.ln_choose_portrait, "method 'choosePicture'");
    unbinder.chooseView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePicture();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PortraitSettingFragment> implements Unbinder {
    private T target;

    View chooseView;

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
      target.mIvPortrait = null;

      chooseView.setOnClickListener(null);
    }
  }
}
