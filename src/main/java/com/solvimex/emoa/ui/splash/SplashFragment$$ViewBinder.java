/*
 * Binds SplashFragment's image, skip button and banner views from the inflated layout and sends
 * skip clicks to toMain. It returns an unbinder that later clears those fields and detaches the
 * click listener.
 */
package com.solvimex.emoa.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvimex.emoa.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash'");
    target.mIvSplash = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");
    // One lookup serves both the mBtSkip field and the toMain click handler, which is why the
    // message names both.
    view = finder.findRequiredView(source, R.id.bt_skip, "field 'mBtSkip' and method 'toMain'");
    target.mBtSkip = finder.castView(view, R.id.bt_skip, "field 'mBtSkip'");
    // The unbinder keeps its own reference to the button, so unbind can remove the listener
    // without relying on the target's field.
    unbinder.btSkipView = view;
    // The debouncing listener drops quick repeated clicks, so a double tap does not call toMain
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toMain();
      }
    });
    view = finder.findRequiredView(source, R.id.splash, "field 'mSplash'");
    target.mSplash = finder.castView(view, R.id.splash, "field 'mSplash'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SplashFragment> implements Unbinder {
    private T target;

    View btSkipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; a second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what makes any later unbind call fail instead of touching the fields
      // again.
      target = null;
    }

    protected void unbind(T target) {
      target.mIvSplash = null;
      btSkipView.setOnClickListener(null);
      target.mBtSkip = null;
      target.mSplash = null;
    }
  }
}
