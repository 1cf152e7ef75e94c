/*
 * Hands a downloaded attachment to another installed app. openFile derives a MIME type from the
 * path's extension, opentAttatchmentFile builds the ACTION_VIEW intent with a uri that suits the
 * path and Android version, and isIntentAvailable checks that some activity can take it before it
 * is started. Without that check, startActivity would throw ActivityNotFoundException when nothing
 * matches.
 */
package com.solvimex.emoa.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.solvimex.emoa.BuildConfig;
import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.data.entity.DownloadInfo;

import java.io.File;

/**
 * 用其他应用打开本地文件
 */
public class OpenFileUtils {

    /**
     * 打开已下载的附件，类型按扩展名判断；没有能打开的应用时提示
     */
    public static void openFile(DownloadInfo downloadInfo, Context context) {
        String path = downloadInfo.getFilePath();
        String mimeType = null;
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            String extension = path.substring(dot + 1).toLowerCase();
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = opentAttatchmentFile(path, mimeType);
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "附件打开失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_VIEW的Intent。An http(s) address is passed as it is; a local file is shared from
     * Android 7 on through the app's FileProvider (authority BuildConfig.APP_PROVIDER) with read
     * permission, before that as a file:// uri.
     */
    public static Intent opentAttatchmentFile(String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent start from a context that is not an Activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        Uri uri;
        if (path.startsWith("http")) {
            // 收到的聊天附件只有聊天服务器上的地址，交给能打开该地址的应用
            uri = Uri.parse(path);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(SolvimexApplication.getInstance(), BuildConfig.APP_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType);
        return intent;
    }

    /**
     * 是否有应用能处理该Intent
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
