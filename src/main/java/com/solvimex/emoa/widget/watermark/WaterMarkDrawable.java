/*
 * Fills its bounds with a background colour and tiles the text across them in rotated, staggered
 * rows. draw clips to the bounds, rotates the canvas about the centre and walks a square grid
 * sized by the bounds' diagonal. setAlpha and setColorFilter update both paints so the two layers
 * change together.
 */
package com.solvimex.emoa.widget.watermark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background with a watermark: the background colour, then the text repeated in rows tilted by
 * -30 degrees over the whole bounds (the contacts screens mark the viewer's name this way).
 */
public class WaterMarkDrawable extends Drawable {

    /**
     * A negative angle turns the canvas counter-clockwise on screen, so the rows rise to the
     * right.
     */
    private static final float DEGREES = -30f;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint();
    private final String mText;
    private final int mTextColor;
    private final int mBgColor;

    /**
     * @param text      the watermark text
     * @param textColor its colour (usually translucent)
     * @param textSize  its size in pixels
     * @param bgColor   the background colour under it
     */
    public WaterMarkDrawable(String text, int textColor, int textSize, int bgColor) {
        // A null text becomes empty, which draw renders as background only.
        mText = text == null ? "" : text;
        mTextColor = textColor;
        mBgColor = bgColor;
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mBgPaint.setColor(bgColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // save comes before the clip and rotation so restore undoes both and later drawing on the
        // canvas is not affected.
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawRect(bounds, mBgPaint);
        if (mText.length() > 0) {
            canvas.rotate(DEGREES, bounds.exactCenterX(), bounds.exactCenterY());
            // The rotated rows must cover the corners, so they span the diagonal around the centre.
            float half = (float) Math.hypot(bounds.width(), bounds.height()) / 2f;
            float textSize = mTextPaint.getTextSize();
            // Each mark is followed by a gap of two text sizes, and rows are four text sizes
            // apart: text size 40 and text width 100 give stepX 180 and stepY 160.
            float stepX = mTextPaint.measureText(mText) + textSize * 2;
            float stepY = textSize * 4;
            float left = bounds.exactCenterX() - half;
            float right = bounds.exactCenterX() + half;
            int row = 0;
            for (float y = bounds.exactCenterY() - half; y <= bounds.exactCenterY() + half; y += stepY, row++) {
                // Every other row is shifted by half a step, so the marks form a diagonal pattern.
                float x = left - (row % 2 == 0 ? 0 : stepX / 2f);
                for (; x <= right; x += stepX) {
                    canvas.drawText(mText, x, y, mTextPaint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Scales the colours' own alpha, so the translucent text stays translucent.
        mTextPaint.setAlpha(Color.alpha(mTextColor) * alpha / 255);
        // Example: a background alpha of 128 stays 128 for alpha 255 and becomes 64 for alpha 128.
        mBgPaint.setAlpha(Color.alpha(mBgColor) * alpha / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
        mBgPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reads the paint rather than mBgColor, so an alpha lowered by setAlpha makes the drawable
        // translucent.
        return Color.alpha(mBgPaint.getColor()) == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
