/*
 * Image-picker loader that shows a local file path in an ImageView through Glide, scaled to the
 * cell size the picker passes and cropped to fill it.
 */
package com.solvimex.emoa.base.config;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.solvimex.emoa.R;

import java.io.File;

/**
 * 图片选择器的图片加载器：用 Glide 显示本地图片缩略图
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * The same icon serves as placeholder while the file loads and as the fallback when it cannot
     * be decoded.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Thumbnails of local files are decoded at cell size and kept in the result cache, so
        // scrolling back does not decode the original again.
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .placeholder(R.mipmap.ic_picture)
                .error(R.mipmap.ic_picture)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
