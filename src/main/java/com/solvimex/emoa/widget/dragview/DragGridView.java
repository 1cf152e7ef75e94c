/*
 * Turns long presses into drags through three hooks. dispatchTouchEvent records where each press
 * starts, the long-click listener copies the cell into a bitmap and starts the drag, and
 * onTouchEvent moves and drops the item while a drag runs. The adapter holds the order and the
 * hidden cell; this view only asks it to move and hide items. dispatchDraw paints the copy over
 * the children at the finger. A non-null mDragBitmap is the only sign that a drag is running.
 */
package com.solvimex.emoa.widget.dragview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be reordered by dragging. A long press lifts the item: its cell is
 * hidden (setHideItem) and a copy of it follows the finger; each time the finger is over another
 * cell the adapter moves the item there (reorderItems) and that cell becomes the hidden one.
 * Lifting the finger drops it (setHideItem(-1)). Dragging needs an adapter implementing
 * DragGridBaseAdapter; plain taps still reach the item click listener. It is measured at the
 * full height of its rows (the few common apps), so the dragged item never needs the grid to
 * scroll, and it also works inside a ScrollView.
 */
public class DragGridView extends GridView {

    private DragGridBaseAdapter mDragAdapter;
    /**
     * Bitmap filtering smooths the drawn copy; the constructor also lowers its alpha.
     */
    private final Paint mDragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Copy of the lifted item's view, drawn under the finger; null while nothing is dragged.
     */
    private Bitmap mDragBitmap;
    /**
     * Current position of the lifted item in the adapter.
     */
    private int mDragPosition = INVALID_POSITION;
    /**
     * Last touch point and where in the lifted cell the finger held it.
     */
    private int mTouchX;
    private int mTouchY;
    private int mOffsetX;
    private int mOffsetY;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 200 of 255, so the lifted copy is about 78% opaque.
        mDragPaint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so the release is not also taken as an
                // item click.
                return startDrag(view, position);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mDragAdapter null, which makes startDrag refuse every drag.
        mDragAdapter = adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size makes the grid lay out every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The long-press listener needs the point the press started from.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchX = (int) ev.getX();
            mTouchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startDrag(View view, int position) {
        // A view with no size yet cannot be copied into a bitmap.
        if (mDragAdapter == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mDragBitmap));
        // Offset of the finger inside the cell: a press at x 150 on a cell whose left is 100 gives
        // 50, so dispatchDraw puts the copy at mTouchX - 50 and the same spot stays under the
        // finger.
        mOffsetX = mTouchX - view.getLeft();
        mOffsetY = mTouchY - view.getTop();
        mDragPosition = position;
        // The adapter hides this cell, so the grid shows a gap while the copy floats.
        mDragAdapter.setHideItem(position);
        // A scrolling parent must not take the gesture over while the item moves.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 50 ms buzz signals that the item is lifted.
            vibrator.vibrate(50);
        }
        // Redraws so dispatchDraw paints the copy at once.
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag the grid behaves normally, including scrolling and clicks.
        if (mDragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        mTouchX = (int) ev.getX();
        mTouchY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition gives INVALID_POSITION over gaps or outside the items, so the
                // item moves only while the finger is over a cell.
                int target = pointToPosition(mTouchX, mTouchY);
                if (target != INVALID_POSITION && target != mDragPosition) {
                    // Example: dragging from 1 over 4 asks the adapter to move item 1 to 4; the
                    // hidden cell follows to 4, and the next move starts from there.
                    mDragAdapter.reorderItems(mDragPosition, target);
                    mDragAdapter.setHideItem(target);
                    mDragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // Every event is consumed during a drag, so the grid neither scrolls nor clicks.
        return true;
    }

    private void stopDrag() {
        // -1 tells the adapter that no cell is hidden, which brings the dropped item back into
        // view.
        mDragAdapter.setHideItem(-1);
        mDragPosition = INVALID_POSITION;
        // The copy's memory is freed at once; setting it to null ends the drag for onTouchEvent
        // and dispatchDraw.
        mDragBitmap.recycle();
        mDragBitmap = null;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the copy lies on top of every cell.
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mTouchX - mOffsetX, mTouchY - mOffsetY, mDragPaint);
        }
    }
}
