/*
 * A scrolling text list that snaps so one item sits in the middle of three visible rows. setItems
 * builds the rows with blank padding rows at both ends, measures one row to fix mItemHeight, and
 * sizes the view to three rows; item i is centered exactly when scrollY equals i times
 * mItemHeight. While scrolling, onScrollChanged keeps mSelectedIndex and the colors current. On
 * release, mScrollChecker waits for the motion to stop, snaps to the nearest row and reports it
 * through selectIndex. LineDrawable places its lines using the same mItemHeight.
 */
package com.solvimex.emoa.utils.timeselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的文字列表，中间一行为选中项，松手后自动对齐到最近的一项。
 * Shows OFFSET blank rows above and below, so the first and last items can reach the middle.
 */
public class WheelView extends ScrollView {
    /**
     * Must stay at least 1. setItems measures child 0, which is a padding row only then, and an
     * empty list would otherwise leave no child at all.
     */
    private static final int OFFSET = 1;
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
    private static final int CHECK_DELAY = 50;

    private LinearLayout mContainer;
    private List<String> mItems = new ArrayList<>();
    private int mTextSize = 16;
    private int mTextColorNormal = 0xFF999999;
    private int mTextColorFocus = 0xFF0288CE;
    private boolean mLineVisible = true;
    private int mLineColor = 0xFF0288CE;
    private int mItemHeight = 0;
    private int mSelectedIndex = 0;
    private int mLastScrollY;
    private OnWheelViewListener mOnWheelViewListener;

    /**
     * 松手后等滚动停下再对齐：两次检查之间位置不变即为停下
     */
    private Runnable mScrollChecker = new Runnable() {
        @Override
        public void run() {
            // Two equal reads 50 ms apart mean a fling has ended. For example, reads of 380, 300
            // and 300 stop at the second 300.
            int scrollY = getScrollY();
            if (scrollY != mLastScrollY) {
                mLastScrollY = scrollY;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            if (mItemHeight == 0) {
                return;
            }
            // For example, with mItemHeight 100 and scrollY 349, round(3.49) gives 3, so the view
            // eases to 300 and item 3 is selected. A scrollY of 350 rounds to 4.
            int index = Math.round((float) scrollY / mItemHeight);
            // The index is clamped to the last item. With an empty list, min gives -1 and max
            // lifts it to 0, which selectIndex then keeps from the listener.
            index = Math.max(0, Math.min(mItems.size() - 1, index));
            smoothScrollTo(0, index * mItemHeight);
            selectIndex(index);
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        setBackgroundDrawable(new LineDrawable());
    }

    public void setTextSize(int textSize) {
        // The text size is read only when rows are created, so set it before setItems.
        mTextSize = textSize;
    }

    public void setTextColor(int normal, int focus) {
        mTextColorNormal = normal;
        mTextColorFocus = focus;
    }

    public void setLineVisible(boolean lineVisible) {
        mLineVisible = lineVisible;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    /**
     * 设置条目，selected所在行为初始选中项(不在列表中时选第一项)。The listener is not called for
     * this initial selection.
     */
    public void setItems(List<String> items, String selected) {
        // The list is copied, so later changes to the caller's list do not reach the wheel.
        mItems = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        mContainer.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            mContainer.addView(createItemView(""));
        }
        for (String item : mItems) {
            mContainer.addView(createItemView(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            mContainer.addView(createItemView(""));
        }
        TextView first = (TextView) mContainer.getChildAt(0);
        // A zero MeasureSpec is UNSPECIFIED and gives the natural height. Every row shares the
        // text size, padding and single line, so this height holds for all rows.
        first.measure(0, 0);
        mItemHeight = first.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mItemHeight * DISPLAY_COUNT);
        } else {
            params.height = mItemHeight * DISPLAY_COUNT;
        }
        setLayoutParams(params);

        // indexOf uses equals and takes the first match when items repeat.
        int index = selected == null ? -1 : mItems.indexOf(selected);
        mSelectedIndex = index < 0 ? 0 : index;
        refreshColors();
        final int target = mSelectedIndex * mItemHeight;
        // Scrolling works only once the rows are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, target);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight > 0 && !mItems.isEmpty()) {
            // This uses the same rounding as the snap. The listener is not told here, so
            // scroll-driven updates, including the scrollTo in setItems, stay silent.
            int index = Math.round((float) t / mItemHeight);
            mSelectedIndex = Math.max(0, Math.min(mItems.size() - 1, index));
            refreshColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            // Removing the callback first keeps repeated releases from stacking several checkers.
            removeCallbacks(mScrollChecker);
            postDelayed(mScrollChecker, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only a scroll by the user selects, so the listener is told isUserScroll true.
     */
    private void selectIndex(int index) {
        mSelectedIndex = index;
        refreshColors();
        if (mOnWheelViewListener != null && index < mItems.size()) {
            mOnWheelViewListener.onSelected(true, index, mItems.get(index));
        }
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        tv.setTextColor(mTextColorNormal);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = dip2px(15);
        int vertical = dip2px(8);
        tv.setPadding(padding, vertical, padding, vertical);
        return tv;
    }

    private void refreshColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tv = (TextView) mContainer.getChildAt(i);
            // Child 0 is a padding row, so item i is child i + OFFSET. For example, selected index
            // 2 lights child 3.
            tv.setTextColor(i == mSelectedIndex + OFFSET ? mTextColorFocus : mTextColorNormal);
        }
    }

    private int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 2.75 is 41.25, which gives 41.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 选中行上下两条线。A background stays in place while a ScrollView scrolls.
     */
    private class LineDrawable extends Drawable {
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            if (!mLineVisible || mItemHeight == 0) {
                return;
            }
            mPaint.setColor(mLineColor);
            mPaint.setStrokeWidth(dip2px(1));
            int width = getBounds().width();
            // The middle row spans mItemHeight*OFFSET to mItemHeight*(OFFSET+1), for example 100
            // to 200 px. Both lines run from one sixth to five sixths of the width.
            float top = mItemHeight * OFFSET;
            float bottom = mItemHeight * (OFFSET + 1);
            canvas.drawLine(width / 6f, top, width * 5 / 6f, top, mPaint);
            canvas.drawLine(width / 6f, bottom, width * 5 / 6f, bottom, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public interface OnWheelViewListener {
        /**
         * isUserScroll is always true when this class calls it.
         */
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }
}
