/*
 * Static helpers for app updates: they query PackageManager for installed packages, check a
 * downloaded APK's presence and exact byte length, and hand the file to the system installer. They
 * share no state besides the log tag, and most report failure as null or false instead of
 * throwing.
 */
package com.solvimex.emoa.utils.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.solvimex.emoa.utils.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ApkUtils {

	static String TAG = ApkUtils.class.getSimpleName();

	/**
	 * 查找已安装的APK
	 * 
	 * @param context
	 * @param apkPackageName
	 *            安装包名称
	 * @return
	 */
	public static PackageInfo getInstalledApkPackageInfo(Context context,
			String apkPackageName) {
		// Scans every installed package for an exact name match and returns null when none
		// matches, including for a null name.
		List<PackageInfo> apps = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_SIGNATURES);
		PackageInfo packageInfo = null;
		for (PackageInfo pinfo : apps) {
			if (pinfo.packageName.equals(apkPackageName)) {
				packageInfo = pinfo;
				break;
			}
		}
		return packageInfo;
	}

	/**
	 * 判断设备上是否已经安装了指定的APP
	 * 
	 * @param context
	 * @param apkPackageName
	 * @return
	 */
	public static boolean isInstalled(Context context, String apkPackageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			// This call throws when the package is absent, so reaching the next line proves it is
			// installed; any exception leaves the result false.
			pm.getPackageInfo(apkPackageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installed;
	}

	/**
	 * 获取已安装apk文件的源Apk文件路径
	 */
	public static String getSourceApkPath(Context context,
			String apkPackageName) {
		// A null or empty name, or a name that is not installed, yields null.
		if (!TextUtils.isEmpty(apkPackageName)) {
			try {
				ApplicationInfo info = context.getPackageManager()
						.getApplicationInfo(apkPackageName, 0);
				Logger.e(TAG, info.sourceDir);
				return info.sourceDir;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 安装Apk
	 * 
	 * @param context
	 * @param filePath
	 *            文件路径
	 */
	public static void installApk(Context context, String filePath) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Failures to start the installer are only logged, so callers get no signal.
			intent.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.e(ApkUtils.class.getSimpleName(), e.getMessage());
		}
	}

	/**
	 * 检验下载的文件是否可用
	 * 
	 * @param downFilePath
	 * @param appLength
	 * @return
	 */
	public static boolean checkIsUseFullApp(String downFilePath, long appLength) {
		boolean yes = false;
		try {
			File apkfile = new File(downFilePath);
			if (apkfile.exists()) {
				Logger.e(TAG, "apkfile.lenght()=" + apkfile.length());
				// Only an exact byte match passes: for appLength 1048576, a 1048575-byte file
				// fails; a missing file or a null path also gives false.
				if (apkfile.length() == appLength) {
					yes = true;
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		}
		return yes;
	}

	/**
	 * 检查安装包文件是否存在
	 * 
	 * @param downFilePath
	 *            文件路径
	 * @return 存在则返回该文件，否则返回null
	 */
	public static File checkApkIsDownLoad(String downFilePath) {
		// Nothing is caught here, so a null path throws NullPointerException to the caller.
		File apkfile = new File(downFilePath);
		if (apkfile.exists()) {
			return apkfile;
		}
		return null;
	}

}
