/**
 * Stand-in for CombineBitmap's DingLayoutManager (com.othershe.combinebitmap, not served by any
 * registry): the round group avatar of the DingTalk style. One picture fills the circle, two sit
 * side by side, three are one tall half on the left and two quarters on the right, four (or
 * more: the first four) fill the quarters. Each picture is centre-cropped to its cell.
 */
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class DingLayoutManager {

    /**
     * @param size     side of the result in pixels
     * @param gap      pixels between the pictures
     * @param gapColor colour shown in the gaps
     * @param bitmaps  the pictures, none null
     */
    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(gapColor);
        int half = (size - gap) / 2;
        int far = size - half;
        int count = Math.min(bitmaps.length, 4);
        Rect[] cells;
        if (count == 1) {
            cells = new Rect[]{new Rect(0, 0, size, size)};
        } else if (count == 2) {
            cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, size)};
        } else if (count == 3) {
            cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, half),
                    new Rect(far, far, size, size)};
        } else if (count == 4) {
            cells = new Rect[]{new Rect(0, 0, half, half), new Rect(far, 0, size, half),
                    new Rect(0, far, half, size), new Rect(far, far, size, size)};
        } else {
            cells = new Rect[0];
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < cells.length; i++) {
            canvas.drawBitmap(bitmaps[i], centreCrop(bitmaps[i], cells[i]), cells[i], paint);
        }

        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas roundCanvas = new Canvas(round);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        roundCanvas.drawOval(new RectF(0, 0, size, size), maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        roundCanvas.drawBitmap(square, 0, 0, maskPaint);
        square.recycle();
        return round;
    }

    /**
     * The centred part of the bitmap with the cell's proportions.
     */
    private static Rect centreCrop(Bitmap bitmap, Rect cell) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        if ((long) bw * cell.height() > (long) bh * cell.width()) {
            int w = Math.max(1, bh * cell.width() / cell.height());
            return new Rect((bw - w) / 2, 0, (bw + w) / 2, bh);
        }
        int h = Math.max(1, bw * cell.height() / cell.width());
        return new Rect(0, (bh - h) / 2, bw, (bh + h) / 2);
    }
}
