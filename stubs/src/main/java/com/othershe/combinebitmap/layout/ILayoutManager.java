package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;

/**
 * Stand-in for CombineBitmap's layout contract (com.othershe.combinebitmap, not served by any
 * registry): draws several pictures into one square picture.
 */
public interface ILayoutManager {

    /**
     * @param size     side of the result in pixels
     * @param gap      pixels between the pictures
     * @param gapColor colour shown in the gaps
     * @param bitmaps  the pictures, none null
     */
    Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps);
}
