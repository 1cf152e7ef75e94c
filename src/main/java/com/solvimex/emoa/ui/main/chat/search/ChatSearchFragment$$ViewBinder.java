/*
 * Connects ChatSearchFragment to its layout. It fills etSearch, lvChat and lvChatName, sends item
 * clicks on the two lists to todetail and todetailByName with the clicked position, and sends
 * clicks on tv_cancel to cancel. The InnerUnbinder keeps the three views that received listeners,
 * so unbind can remove those listeners and null the fields. Unbinding a second time throws.
 */
package com.solvimex.emoa.ui.main.chat.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.NoScrollListView;

public class ChatSearchFragment$$ViewBinder<T extends ChatSearchFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'lvChat' and method 'todetail'");
    target.lvChat = finder.castView(view, R.id.lv_chat, "field 'lvChat'");
    // The raw view is stored in the unbinder because unbind removes the item listener through it,
    // not through the target's field.
    unbinder.lvChatView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position p2 is passed on. The parent, row view and row id are dropped.
        target.todetail(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_chat_name, "field 'lvChatName' and method 'todetailByName'");
    target.lvChatName = finder.castView(view, R.id.lv_chat_name, "field 'lvChatName'");
    unbinder.lvChatNameView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.todetailByName(p2);
      }
    });
    // tv_cancel has no field in the fragment. Only its click is bound, and cancelView is the one
    // reference that lets unbind detach it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    unbinder.cancelView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // burst of taps calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChatSearchFragment> implements Unbinder {
    private T target;

    View lvChatView;

    View lvChatNameView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // etSearch got no listener here, so clearing its field is enough. The TextWatcher added by
      // the fragment is not removed by this unbinder.
      target.etSearch = null;
      ((AdapterView<?>) lvChatView).setOnItemClickListener(null);
      target.lvChat = null;
      ((AdapterView<?>) lvChatNameView).setOnItemClickListener(null);
      target.lvChatName = null;
      cancelView.setOnClickListener(null);
    }
  }
}
