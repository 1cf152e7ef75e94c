/**
 * Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker, not served by any registry):
 * shows a picture under a crop frame of the focus size's proportions (a circle for
 * Style.CIRCLE), the frame centred and the picture scaled to fill it, and cuts out what the frame
 * covers at the output size.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * ImagePicker's CropImageView lets the user drag and pinch-zoom the picture under the frame. This
 * stub handles no touch, so the frame always covers the centred region() and getCropBitmap always
 * cuts that same part.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private Bitmap mBitmap;
    private Style mStyle = Style.RECTANGLE;
    private int mFocusWidth = 1;
    private int mFocusHeight = 1;
    private final RectF mFrame = new RectF();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setFocus(Style style, int focusWidth, int focusHeight) {
        mStyle = style;
        mFocusWidth = Math.max(1, focusWidth);
        mFocusHeight = Math.max(1, focusHeight);
        layoutFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        layoutFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    /**
     * Width / height of the frame: 1 for a circle.
     */
    private float aspect() {
        return mStyle == Style.CIRCLE ? 1f : (float) mFocusWidth / mFocusHeight;
    }

    /**
     * The largest centred part of the picture with the frame's proportions.
     */
    private RectF region() {
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        float a = aspect();
        float rw = bw / bh > a ? bh * a : bw;
        float rh = bw / bh > a ? bh : bw / a;
        return new RectF((bw - rw) / 2, (bh - rh) / 2, (bw + rw) / 2, (bh + rh) / 2);
    }

    /**
     * Puts the frame at the focus size (shrunk to fit the view) in the centre and scales the
     * picture so that the frame covers its region().
     */
    private void layoutFrame() {
        int vw = getWidth();
        int vh = getHeight();
        if (mBitmap == null || vw == 0 || vh == 0) {
            return;
        }
        float fw = mStyle == Style.CIRCLE ? Math.min(mFocusWidth, mFocusHeight) : mFocusWidth;
        float fh = mStyle == Style.CIRCLE ? fw : mFocusHeight;
        float fit = Math.min(1f, Math.min(vw * 0.9f / fw, vh * 0.9f / fh));
        fw *= fit;
        fh *= fit;
        mFrame.set((vw - fw) / 2, (vh - fh) / 2, (vw + fw) / 2, (vh + fh) / 2);
        RectF region = region();
        Matrix matrix = new Matrix();
        matrix.setRectToRect(region, mFrame, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame.isEmpty()) {
            return;
        }
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mStyle == Style.CIRCLE) {
            mask.addOval(mFrame, Path.Direction.CW);
            canvas.drawPath(mask, mMaskPaint);
            canvas.drawOval(mFrame, mBorderPaint);
        } else {
            mask.addRect(mFrame, Path.Direction.CW);
            canvas.drawPath(mask, mMaskPaint);
            canvas.drawRect(mFrame, mBorderPaint);
        }
    }

    /**
     * What the frame covers, scaled to outPutX x outPutY (a square of the smaller of the two for
     * a circle). A circle that is not saved as a rectangle gets transparent corners.
     */
    public Bitmap getCropBitmap(int outPutX, int outPutY, boolean saveRectangle) {
        if (mBitmap == null) {
            return null;
        }
        int w = mStyle == Style.CIRCLE ? Math.min(outPutX, outPutY) : outPutX;
        int h = mStyle == Style.CIRCLE ? w : outPutY;
        RectF region = region();
        Rect src = new Rect(Math.round(region.left), Math.round(region.top),
                Math.round(region.right), Math.round(region.bottom));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (mStyle == Style.CIRCLE && !saveRectangle) {
            canvas.drawOval(new RectF(0, 0, w, h), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(mBitmap, src, new Rect(0, 0, w, h), paint);
        return out;
    }
}
