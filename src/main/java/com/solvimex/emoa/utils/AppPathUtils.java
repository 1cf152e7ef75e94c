/*
 * Resolves the app's storage folders under one root and makes sure each exists before returning
 * its path. Every getter calls rootDir, which picks the external files directory or falls back to
 * internal storage. dir then appends one name and creates the folder if needed. Image subfolders
 * sit one level deeper, under the image folder. The instance holds no fields, so the instance
 * getters and the static ones behave alike.
 */
package com.solvimex.emoa.utils;

import android.content.Context;

import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.base.config.SolvimexConfig;

import java.io.File;

/**
 * 应用存储目录。根目录是应用的外部文件目录(不可用时为内部files目录)下的SolvimexConfig.APP_FOLDER，
 * 各缓存目录由mvp.properties的*_CACHE_PATH决定。Every getter creates its folder when it is
 * missing and returns its absolute path.
 */
public class AppPathUtils {
    private static final String BANNER_FOLDER = "banner";
    private static final String SPLASH_FOLDER = "splash";
    private static final String APP_LOGO_FOLDER = "appLogo";
    private static final String PORTRAIT_FOLDER = "portrait";
    private static final String MP3_FOLDER = "mp3";
    private static final String SEND_FILE_FOLDER = "sendFile";

    /**
     * Created lazily on first use. The class keeps no fields, so the instance only groups the
     * instance getters.
     */
    private static AppPathUtils sInstance;

    public static AppPathUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AppPathUtils();
        }
        return sInstance;
    }

    private AppPathUtils() {
    }

    /**
     * 根目录
     */
    public String getRootCacheDir() {
        return rootDir();
    }

    /**
     * 安装包下载目录
     */
    public String getAPKCacheDir() {
        return dir(rootDir(), SolvimexConfig.APK_CACHE_PATH);
    }

    /**
     * Retrofit(OkHttp)缓存目录
     */
    public String getHttpCacheDir() {
        return dir(rootDir(), SolvimexConfig.HTTP_CACHE_PATH);
    }

    /**
     * 图片目录(登录页图片、应用图标等)
     */
    public String getImageDiskCacheDir() {
        return dir(rootDir(), SolvimexConfig.IMAGE_CACHE_PATH);
    }

    /**
     * 应用页轮播图
     */
    public String getImageBannerCacheDir() {
        // Nested under the image folder, so calling this also creates that folder, giving e.g.
        // root/IMAGE_CACHE_PATH/banner.
        return dir(getImageDiskCacheDir(), BANNER_FOLDER);
    }

    /**
     * 启动页图片。ApplyPresenter writes them to getImageDiskCacheDir() + "/splash", so this must
     * stay that same folder.
     */
    public String getImageSplashCacheDir() {
        return dir(getImageDiskCacheDir(), SPLASH_FOLDER);
    }

    /**
     * 应用图标，与适配器里的getImageDiskCacheDir() + "/appLogo"为同一目录
     */
    public String getImageAppLogoCacheDir() {
        return dir(getImageDiskCacheDir(), APP_LOGO_FOLDER);
    }

    /**
     * 头像
     */
    public String getImagePortraitCacheDir() {
        return dir(getImageDiskCacheDir(), PORTRAIT_FOLDER);
    }

    /**
     * 聊天发送的图片
     */
    public String getSendFileCacheDir() {
        // Uses a fixed folder name rather than a config value, placed directly under the root.
        return dir(rootDir(), SEND_FILE_FOLDER);
    }

    /**
     * 皮肤包
     */
    public String getSkinCacheDir() {
        return dir(rootDir(), SolvimexConfig.SKIN_CACHE_PATH);
    }

    /**
     * 附件下载目录
     */
    public static String getAttachmentCacheDir() {
        // Static, unlike the other getters, so callers need no getInstance(). It still resolves
        // and creates the root on every call.
        return dir(rootDir(), SolvimexConfig.ATTACH_CACHE_PATH);
    }

    /**
     * 语音录音目录
     */
    public static String getMp3CacheDir() {
        return dir(rootDir(), MP3_FOLDER);
    }

    private static String rootDir() {
        Context context = SolvimexApplication.getInstance();
        // Passing null asks for the app's top-level external files directory. That call returns
        // null when external storage is unavailable, which is why the internal fallback follows.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // The root is checked and re-created on each call, so a root deleted at runtime comes back
        // with the next getter.
        return dir(base.getAbsolutePath(), SolvimexConfig.APP_FOLDER);
    }

    private static String dir(String parent, String name) {
        File file = new File(parent, name);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The path is absolute whether or not the folder had to be created.
        return file.getAbsolutePath();
    }
}
