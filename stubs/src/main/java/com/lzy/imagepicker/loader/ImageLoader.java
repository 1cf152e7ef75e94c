/**
 * Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker, not served by any registry): the
 * app supplies the image library that draws the picker's thumbnails.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Shows the picture file at path in imageView, decoded for about width x height pixels.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
