/*
 * Connects ApplyMoreFragment's fields to views in its inflated layout and sends the item clicks of
 * its seven grids to the fragment's handlers. bind looks up each id in source and casts it into
 * the matching field. For every grid it also installs a click listener and records the grid in an
 * InnerUnbinder. That unbinder is returned so the fragment can later call unbind once, which
 * detaches the listeners and nulls the fields in the same order they were bound.
 */
package com.solvimex.emoa.ui.main.apply;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.NoScrollGridView;

/**
 * Bounded by ApplyMoreFragment, so it also works for a subclass; the fields it writes must not be
 * private, because this class assigns them directly.
 */
public class ApplyMoreFragment$$ViewBinder<T extends ApplyMoreFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so each grid can be stored into it as soon as it is found;
    // createUnbinder is the one place that object is built.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if source has no view with this id, so
    // every id used here must exist in the bound layout. castView then converts the found view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.ln_workSpace, "field 'lnWorkSpace'");
    target.lnWorkSpace = finder.castView(view, R.id.ln_workSpace, "field 'lnWorkSpace'");
    view = finder.findRequiredView(source, R.id.gv_workSpace, "field 'gvWorkSpace' and method 'onitemClick'");
    target.gvWorkSpace = finder.castView(view, R.id.gv_workSpace, "field 'gvWorkSpace'");
    // The grid is kept in the unbinder as well as in the fragment, because unbind nulls the
    // fragment field but still needs the view to clear its listener.
    unbinder.workSpaceGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // All six grids other than gv_common call this same onitemClick, which tells them apart by
        // parent.getId(), so each grid must keep a distinct id.
        target.onitemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_document, "field 'lnDocument'");
    target.lnDocument = finder.castView(view, R.id.ln_document, "field 'lnDocument'");
    view = finder.findRequiredView(source, R.id.gv_document, "field 'gvDocument' and method 'onitemClick'");
    target.gvDocument = finder.castView(view, R.id.gv_document, "field 'gvDocument'");
    unbinder.documentGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onitemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_new, "field 'gvNew' and method 'onitemClick'");
    target.gvNew = finder.castView(view, R.id.gv_new, "field 'gvNew'");
    unbinder.newGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onitemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_attendance, "field 'lnAttendance'");
    target.lnAttendance = finder.castView(view, R.id.ln_attendance, "field 'lnAttendance'");
    view = finder.findRequiredView(source, R.id.gv_attendance, "field 'gvAttendance' and method 'onitemClick'");
    target.gvAttendance = finder.castView(view, R.id.gv_attendance, "field 'gvAttendance'");
    unbinder.attendanceGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onitemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_meeting, "field 'lnMeeting'");
    target.lnMeeting = finder.castView(view, R.id.ln_meeting, "field 'lnMeeting'");
    view = finder.findRequiredView(source, R.id.gv_meeting, "field 'gvMeeting' and method 'onitemClick'");
    target.gvMeeting = finder.castView(view, R.id.gv_meeting, "field 'gvMeeting'");
    unbinder.meetingGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onitemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_work, "field 'lnWork'");
    target.lnWork = finder.castView(view, R.id.ln_work, "field 'lnWork'");
    view = finder.findRequiredView(source, R.id.gv_work, "field 'gvWork' and method 'onitemClick'");
    target.gvWork = finder.castView(view, R.id.gv_work, "field 'gvWork'");
    unbinder.workGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onitemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_new, "field 'lnNew'");
    target.lnNew = finder.castView(view, R.id.ln_new, "field 'lnNew'");
    view = finder.findRequiredView(source, R.id.ln_commom_apply, "field 'lnCommomApply'");
    target.lnCommomApply = finder.castView(view, R.id.ln_commom_apply, "field 'lnCommomApply'");
    // gv_common is the one grid routed to onitemNewClick instead, where the last position is
    // handled differently.
    view = finder.findRequiredView(source, R.id.gv_common, "field 'gvCommon' and method 'onitemNewClick'");
    target.gvCommon = finder.castView(view, R.id.gv_common, "field 'gvCommon'");
    unbinder.commonGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onitemNewClick(p0, p2);
      }
    });
    // The caller keeps this object and must call unbind on it when the view goes away.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the seven grids needed to undo the bindings.
   */
  protected static class InnerUnbinder<T extends ApplyMoreFragment> implements Unbinder {
    private T target;

    View workSpaceGridView;

    View documentGridView;

    View newGridView;

    View attendanceGridView;

    View meetingGridView;

    View workGridView;

    View commonGridView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the cleared flag: a second unbind call finds null and throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled after unbind(T) so the unbinder no longer references the fragment.
      target = null;
    }

    /**
     * Clears each grid's listener before nulling its field, in the same order as bind; this
     * overload does the work and can be overridden, while unbind() guards against repeat calls.
     */
    protected void unbind(T target) {
      target.lnWorkSpace = null;
      ((AdapterView<?>) workSpaceGridView).setOnItemClickListener(null);
      target.gvWorkSpace = null;
      target.lnDocument = null;
      ((AdapterView<?>) documentGridView).setOnItemClickListener(null);
      target.gvDocument = null;
      ((AdapterView<?>) newGridView).setOnItemClickListener(null);
      target.gvNew = null;
      target.lnAttendance = null;
      ((AdapterView<?>) attendanceGridView).setOnItemClickListener(null);
      target.gvAttendance = null;
      target.lnMeeting = null;
      ((AdapterView<?>) meetingGridView).setOnItemClickListener(null);
      target.gvMeeting = null;
      target.lnWork = null;
      ((AdapterView<?>) workGridView).setOnItemClickListener(null);
      target.gvWork = null;
      target.lnNew = null;
      target.lnCommomApply = null;
      ((AdapterView<?>) commonGridView).setOnItemClickListener(null);
      target.gvCommon = null;
    }
  }
}
