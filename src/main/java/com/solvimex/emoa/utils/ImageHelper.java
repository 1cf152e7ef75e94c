/*
 * Wraps Glide loading for the app's image views: plain network URLs, avatars that need the session
 * cookie, local files and drawable resources. It also offers a blocking decode of a local file.
 * Glide.with(context) ties each request to that context's lifecycle, so loads started for a screen
 * stop when it is destroyed.
 */
package com.solvimex.emoa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片加载(Glide 3)
 */
public class ImageHelper {
    private static final String TAG = ImageHelper.class.getSimpleName();

    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Uses Glide's default caching, with no placeholder or error image set.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载需要登录的头像：请求带上会话Cookie(AppConstants.COOKIE)，失败时显示默认头像。
     * dontAnimate keeps the cross-fade off, which the round shape image views cannot draw.
     */
    public static void loadCookieAvatar(Context context, String url, ImageView imageView) {
        // The cookie is read from AppConstants at call time, so a session that changes later takes
        // effect only on the next call.
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Cookie", AppConstants.COOKIE)
                .build());
        Glide.with(context).load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载本地文件。The file's last-change time is part of the cache key, so a file downloaded
     * again under the same name is shown anew.
     */
    public static void loadFile(Context context, File file, ImageView imageView) {
        if (file == null) {
            // Clearing the drawable on null keeps a recycled view from showing its previous image.
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(file)
                .signature(new StringSignature(String.valueOf(file.lastModified())))
                .into(imageView);
    }

    /**
     * 加载应用内的图片资源
     */
    public static void loadImageNative(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 同步读取本地图片，文件不存在或无法解码时返回null
     */
    public static Bitmap getLoacalBitmap(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            // decodeStream returns null for data it cannot decode, and that null is passed
            // straight back.
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        } finally {
            // The stream is closed on every path, including after a successful decode.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
    }
}
