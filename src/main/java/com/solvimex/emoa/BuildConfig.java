package com.solvimex.emoa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    //业务编码
    public static final String APPLICATION_ID = "com.solvimex.emoa.hnzytx";
    //构建类型
    public static final String BUILD_TYPE = "debug";
    //渠道
    public static final String FLAVOR = "hnzytx";
    //版本号-用于更新
    public static final int VERSION_CODE = 5;
    //版本名-用于显示
    public static final String VERSION_NAME = "5.0.57";
    //不同版本图标
    public static final int APP_LOGO = R.mipmap.ic_hunan_mobile;
    //应用名称
    public static final String APP_NAME = "MOA";
    //FileProvider
    public static final String APP_PROVIDER = "com.solvimex.emoa.hnzytx.fileprovider";
}
