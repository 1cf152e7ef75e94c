/*
 * Connects PersonDetailFragment to its layout. Four views go into its fields, and five views get
 * listeners that call its handlers for a name tap, the mute and pin checkboxes, clearing the
 * record, and opening search. bind looks up each view as required and keeps every view that got a
 * listener in the unbinder. unbind detaches those listeners and nulls the fields, and a second
 * unbind throws.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class PersonDetailFragment$$ViewBinder<T extends com.solvimex.emoa.ui.main.chat.info.PersonDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    // One view serves both the nickName field and the toPersonDetail click, so it is looked up
    // once.
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName' and method 'toPersonDetail'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
    unbinder.nickNameView = view;
    // ButterKnife's debouncing listener drops a tap that comes right after another, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_no_notice, "field 'cbNoNotice' and method 'noWarm'");
    target.cbNoNotice = finder.castView(view, R.id.cb_no_notice, "field 'cbNoNotice'");
    unbinder.cbNoNoticeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Passes on the new checked state; this also fires for setChecked calls the fragment
          // makes itself, not only for taps.
          target.noWarm(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tb_setting_top, "field 'tbSettingTop' and method 'settingTop'");
    target.tbSettingTop = finder.castView(view, R.id.tb_setting_top, "field 'tbSettingTop'");
    unbinder.tbSettingTopView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.settingTop(p1);
        }
      });
    // Method-only binding: no field is set, and the view is kept only so unbind can remove its
    // listener.
    view = finder.findRequiredView(source, R.id.tv_clear_record, "method 'clearRecord'");
    unbinder.clearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.ln_to_search, "method 'toSearch'");
    unbinder.toSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.main.chat.info.PersonDetailFragment> implements Unbinder {
    /**
     * Views that received listeners, kept so unbind can detach them after the target is released.
     */
    private T target;View nickNameView;
    View tbSettingTopView;
    View clearRecordView;
    View toSearchView;
    View cbNoNoticeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind set and clears each listener, so the old views no longer call into
     * the fragment.
     */
    protected void unbind(T target) {
      target.ivPortrait = null;

      nickNameView.setOnClickListener(null);
      target.nickName = null;
      ((CompoundButton) cbNoNoticeView).setOnCheckedChangeListener(null);
      target.cbNoNotice = null;
      ((CompoundButton) tbSettingTopView).setOnCheckedChangeListener(null);
      target.tbSettingTop = null;

      clearRecordView.setOnClickListener(null);

      toSearchView.setOnClickListener(null);

    }
  }
}
