/*
 * Glide module that sets the decode format, a 10 MiB memory cache and a 100 MiB disk cache in a
 * directory named from SolvimexConfig values.
 */
package com.solvimex.emoa.base.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class GlideConfig implements GlideModule {
    private static final DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, evicted least-recently-used first.
     */
    private static final int MAX_MEMORY_SIZE = 10 * 1024 * 1024;
    private static final int MAX_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Reading this loads SolvimexConfig first. A missing key becomes the text "null" in the path.
     */
    public static final String IMAGE_CACHE_DIR = SolvimexConfig.APP_FOLDER + File.separator + SolvimexConfig.IMAGE_CACHE_PATH;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(decodeFormat);
        builder.setMemoryCache(new LruResourceCache(MAX_MEMORY_SIZE));
        // The factory puts a directory named IMAGE_CACHE_DIR under the app's external cache
        // directory, capped at 104,857,600 bytes.
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(
                context,
                IMAGE_CACHE_DIR,
                MAX_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
