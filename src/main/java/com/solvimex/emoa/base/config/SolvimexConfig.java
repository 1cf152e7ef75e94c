/*
 * Loads app settings once, in a static initialiser that runs when the class is first used, from a
 * properties resource on the classpath, and copies each value into a public static field for other
 * classes to read. A key the file lacks leaves its field null.
 */
package com.solvimex.emoa.base.config;

import com.solvimex.emoa.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * APP配置加载
 */
public class SolvimexConfig {
    /**
     * Public and non-final, so any class can overwrite a loaded value.
     */
    public static String TEST_URL;
    public static String APP_URL;
    public static String PUSH_URL;

    public static String IMAGE_URL;

    public static String APK_CACHE_PATH;
    public static String IMAGE_CACHE_PATH;
    public static String ATTACH_CACHE_PATH;
    public static String SKIN_CACHE_PATH;
    public static String HTTP_CACHE_PATH;
    public static String BAIDU_LOCATION_URL;

    public static String APP_FOLDER;
    public static boolean FIT_SYSTEM_BAR;

    public static String DownTotalNewApp_url;
    public static String DownNewApp_url;
    public static String GetVersion_url;

    public static String AppName;

    public static String CLIENT_TYPE;

    static {
        Properties properties = new Properties();
        // The leading slash makes the lookup start at the classpath root, not this package; the
        // stream is null if the resource is absent.
        InputStream in = SolvimexConfig.class.getResourceAsStream("/assets/mvp.properties");
        try {
            // FIT_SYSTEM_BAR below uses Boolean.valueOf, which gives true only for "true" in any
            // case, and false for a missing key.
            properties.load(in);
            //TEST接口地址
            TEST_URL = properties.getProperty("TEST_URL");

            //APP接口地址
            APP_URL = properties.getProperty("APP_URL");

            //推送地址
            PUSH_URL = properties.getProperty("PUSH_URL");

            //图片地址
            IMAGE_URL = properties.getProperty("IMAGE_URL");

            //apk缓存目录
            APK_CACHE_PATH = properties.getProperty("APK_CACHE_PATH");

            //Glide图片缓存目录
            IMAGE_CACHE_PATH = properties.getProperty("IMAGE_CACHE_PATH");

            //Html附件缓存目录
            ATTACH_CACHE_PATH = properties.getProperty("ATTACH_CACHE_PATH");

            //主页皮肤缓存目录
            SKIN_CACHE_PATH = properties.getProperty("SKIN_CACHE_PATH");

            //Retrofit缓存目录
            HTTP_CACHE_PATH = properties.getProperty("HTTP_CACHE_PATH");

            //百度定位地址
            BAIDU_LOCATION_URL = properties.getProperty("BAIDU_LOCATION_URL");

            //存储目录
            APP_FOLDER = properties.getProperty("APP_FOLDER");

            //fitsystem
            FIT_SYSTEM_BAR = Boolean.valueOf(properties.getProperty("FIT_SYSTEM_BAR"));

            //自动更新接口
            DownTotalNewApp_url = properties.getProperty("DownTotalNewApp_url");
            // Keys are case-sensitive: these are looked up as downNewApp_url and getVersion_url,
            // lowercase first letter, unlike the field names.
            DownNewApp_url = properties.getProperty("downNewApp_url");
            GetVersion_url = properties.getProperty("getVersion_url");

            //app名称
            AppName = properties.getProperty("AppName");

            CLIENT_TYPE = properties.getProperty("CLIENT_TYPE");

        } catch (IOException e) {
            // A read failure is only logged; fields not yet assigned keep null, or false for the
            // boolean.
            e.printStackTrace();
            Logger.e("SolvimexConfig", "读取文件内容失败");
        }finally {
            // Skips close when the resource was not found and the stream is null.
            if(in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
