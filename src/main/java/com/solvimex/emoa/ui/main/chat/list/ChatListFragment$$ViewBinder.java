/*
 * Connects a ChatListFragment to its inflated layout: bind looks up three required views, stores
 * two of them in the fragment's fields and routes list taps, list long presses and search taps to
 * toChat, showDialog and toSearch. The returned unbinder keeps the views that got listeners so
 * unbind can detach them later.
 */
package com.solvimex.emoa.ui.main.chat.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class ChatListFragment$$ViewBinder<T extends ChatListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_messgae_imageview, "field 'fragmentMessgaeImageview'");
    target.fragmentMessgaeImageview = finder.castView(view, R.id.fragment_messgae_imageview, "field 'fragmentMessgaeImageview'");
    // The list view carries both item listeners, so its description names all three uses and a
    // missing view reports each of them.
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'mLvChat', method 'toChat', and method 'showDialog'");
    target.mLvChat = finder.castView(view, R.id.lv_chat, "field 'mLvChat'");
    unbinder.lvChatView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.toChat(p2);
        }
      });
    ((AdapterView<?>) view).setOnItemLongClickListener(
      new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes on showDialog's result, so the long press counts as handled only when that
          // method returns true.
          return target.showDialog(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "method 'toSearch'");
    unbinder.etSearchView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession after one it has passed
    // on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toSearch();
        }
      });
    return unbinder;
    }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatListFragment> implements Unbinder {
    private T target;

    View lvChatView;

    View etSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target is set to null after the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears the listeners through the saved views as well as the fragment's fields.
     */
    protected void unbind(T target) {
      target.fragmentMessgaeImageview = null;

      ((AdapterView<?>) lvChatView).setOnItemClickListener(null);
      ((AdapterView<?>) lvChatView).setOnItemLongClickListener(null);
      target.mLvChat = null;

      etSearchView.setOnClickListener(null);
    }
  }
}
