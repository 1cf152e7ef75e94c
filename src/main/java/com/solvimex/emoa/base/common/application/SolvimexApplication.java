/*
 * Custom Application subclass that sets up app-wide services once per process and exposes itself
 * and its context through static accessors. attachBaseContext installs MultiDex before onCreate
 * runs. onCreate then does the following, in order: sets the static instance, registers a crash
 * handler, and initializes downloads, skins, the database, push, the X5 web core, Bugly, the
 * stored app code and URLs, and the image picker. The static fields sInstance and
 * applicationContext are filled only during onCreate, so static accessors used earlier return null
 * or throw.
 */
package com.solvimex.emoa.base.common.application;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.base.config.GlideImageLoader;
import com.solvimex.emoa.base.crash.CrashExceptionHandler;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.DocCategory;
import com.solvimex.emoa.data.repository.DocCategoryModel;
import com.solvimex.emoa.net.download.filedownlibrary.FileDown;
import com.solvimex.emoa.utils.StringUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.today.step.lib.ISportStepInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.base.SkinBaseApplication;
import ren.solid.skinloader.load.SkinManager;

public class SolvimexApplication extends SkinBaseApplication {
    private static final String TAG = SolvimexApplication.class.getSimpleName();
    /**
     * Assigned near the end of onCreate, after the SDK setup calls, and null until then;
     * getMetaDate reads it.
     */
    private static Context applicationContext;
    @SuppressLint("StaticFieldLeak")
    private static SolvimexApplication sInstance;
    /**
     * Created empty in onCreate; this class never adds to or removes from it, so other code
     * manages its contents.
     */
    public ArrayList<Activity> mActivityStack;
    private ISportStepInterface iSportStepInterface;
    public ISportStepInterface getiSportStepInterface() {
        return iSportStepInterface;
    }
    public void setiSportStepInterface(ISportStepInterface iSportStepInterface) {
        this.iSportStepInterface = iSportStepInterface;
    }
    public static boolean firstLogin;
    public static Context getAppContext() {
        return applicationContext;
    }
    /**
     * Throws a NullPointerException, whose message asks for sInstance to be initialized in
     * onCreate, when called before onCreate has stored the instance.
     */
    public static SolvimexApplication getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("请在Application#onCreate()中初始化sInstance");
        }
        return sInstance;
    }

    /**
     * Works even before onCreate because it casts the application context of any Context instead
     * of reading the static field; it throws ClassCastException if that application is not this
     * class.
     */
    public static SolvimexApplication getInstance(Context context) {
        return (SolvimexApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that getInstance works for everything initialized
        // below.
        sInstance = this;
        mActivityStack = new ArrayList<>();
        CrashExceptionHandler crashHandler = new CrashExceptionHandler();
        crashHandler.init(this);

        //下载工具初始化
        FileDown.init(this);

        //换肤初始化
        SkinManager.getInstance().init(this);
        //数据库框架初始化
        FlowConfig dbConfig = new FlowConfig.Builder(this).openDatabasesOnInit(true).build();
        // Databases open during init, which must happen before initDocCategoryData reads and
        // inserts rows on the next line.
        FlowManager.init(dbConfig);
        initDocCategoryData();

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {// x5内核初始化接口
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        });

        //新增bugly第三方bug收集功能
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        applicationContext = this;
        setAppCode();
        // Stores default URLs before Injection.reloadUrl() runs on the next line, so the stored
        // keys already hold a value on first launch.
        initUrl();
        Injection.reloadUrl();
        initImagePicker();
        //android P 修复androidP弹框提示问题
        closeAndroidPDialog();
    }


    /**
     * Reads a string meta-data entry for the key from this package's manifest. If the package
     * lookup fails, the stack trace is printed and the initial empty string is returned. Needs
     * onCreate to have set applicationContext first.
     */
    public static String getMetaDate(String key, String defaultStr) {
        String msg = "";
        try {
            ApplicationInfo appInfo = getAppContext().getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public void setImei() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The device ID is read only when READ_PHONE_STATE is granted; otherwise AppConstants.imei
        // keeps whatever value it had.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            AppConstants.imei = tm.getDeviceId();
        }

    }


    public void initDocCategoryData() {
        DocCategoryModel docCategoryModel = new DocCategoryModel();
        // Seeds the six default categories only when the model reports they are not yet
        // initialized, so later launches do not insert them again.
        if (!docCategoryModel.isInit()) {
            List<DocCategory> list = new ArrayList<>();
            DocCategory docCategory1 = new DocCategory("workList", "待办", true, 0);
            DocCategory docCategory2 = new DocCategory("workedList", "已办", true, 1);
            DocCategory docCategory3 = new DocCategory("readWorkList", "待阅", true, 2);
            DocCategory docCategory4 = new DocCategory("readWorkedList", "已阅", true, 3);
            DocCategory docCategory5 = new DocCategory("getKeepConcernList", "关注", true, 4);
            DocCategory docCategory6 = new DocCategory("getMydocList", "创建", true, 5);
            // List order puts readWorkList before workedList, which differs from the order of the
            // last constructor argument (0, 2, 1, 3, 4, 5).
            list.add(docCategory1);
            list.add(docCategory3);
            list.add(docCategory2);
            list.add(docCategory4);
            list.add(docCategory5);
            list.add(docCategory6);
            docCategoryModel.insertList(list);
        }
    }

    public void setAppCode() {
        // Loads the saved APP_CODE from default preferences, or an empty string when none is
        // saved.
        AppConstants.appcode = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("APP_CODE", "");
    }

    public void initUrl() {
        // Each URL key is written only when it is empty, so a URL saved earlier survives restarts;
        // commit writes synchronously before the method returns.
        if (StringUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("APP_URL", ""))) {
            PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("APP_URL", SolvimexConfig.APP_URL).commit();
        }
        if (StringUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).getString("PUSH_URL", ""))) {
            PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("PUSH_URL", SolvimexConfig.PUSH_URL).commit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //64K方法 自定义新增
        //Android 4.4及以下无法直接支持多dex，故引入support-v4的MultiDex支持库文件
        MultiDex.install(this);

    }

    /**
     * 图片选择器设置
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);                      //单选
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);     //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    public void closeAndroidPDialog() {
        // Only on API 28 and above. The first block makes the PackageParser$Package constructor
        // accessible through reflection, and the second sets ActivityThread's
        // mHiddenApiWarningShown to true on the current thread object. Each block prints and
        // ignores its own exceptions, so the second still runs if the first fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // 获取 Package 类的 Class 对象
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                // 获取构造器
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                // 禁用 Java 语言访问检查
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // currentActivityThread is static, so it is invoked with a null receiver.
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
