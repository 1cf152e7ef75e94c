package com.solvimex.emoa.widget;

import android.content.Context;
import android.support.v4.widget.ListViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * SwipeRefreshLayout whose scrolling child need not be its direct child: the pull-down refresh
 * starts only when the view set by setScrollUpChild is scrolled to its top.
 */
public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {

    private View mScrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view asked whether it can still scroll up; null falls back to the direct child.
     */
    public void setScrollUpChild(View view) {
        mScrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollUpChild != null) {
            if (mScrollUpChild instanceof ListView) {
                return ListViewCompat.canScrollList((ListView) mScrollUpChild, -1);
            }
            return mScrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
