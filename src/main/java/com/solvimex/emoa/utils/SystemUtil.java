/*
 * Helpers for the chat screens: building XMPP addresses, counting characters, loading a picture
 * scaled down for sending, and thin wrappers for dp conversion and toasts.
 */
package com.solvimex.emoa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.xmpp.SolvimexType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 聊天相关的系统工具
 */
public class SystemUtil {
    /**
     * 发送图片的最长边(px)
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * 拼接XMPP地址：type为SolvimexType.CROWD(群聊)时是"id@conference.域名"，其他(个人)是"id@域名"
     */
    public static String formatJID(String id, int type) {
        // For example, id "g1" with type CROWD gives "g1@conference." followed by the domain, and
        // any other type gives "g1@" followed by the domain.
        if (type == SolvimexType.CROWD) {
            return id + "@conference." + AppConstants.XMPP_DOMAIN;
        }
        return id + "@" + AppConstants.XMPP_DOMAIN;
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }

    /**
     * 字数：每个字符(汉字、字母、表情)都算1个
     */
    public static int getLength(String str) {
        if (str == null) {
            return 0;
        }
        // String.length counts UTF-16 units. An emoji outside the basic plane is two units but one
        // code point, so "a" plus such an emoji counts as 2.
        return str.codePointCount(0, str.length());
    }

    /**
     * 读取图片并按2的幂缩小，使最长边不超过1280px
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels. If BitmapFactory cannot read
        // the file, outWidth and outHeight stay -1, the loop never runs, and the second decode
        // returns null.
        options.inJustDecodeBounds = true;
        InputStream in = new FileInputStream(path);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        // Integer division with doubling: 4000x3000 becomes 2000x1500 at 2, which is still too
        // large, then 1000x750 at 4.
        while (options.outWidth / sampleSize > MAX_IMAGE_SIDE
                || options.outHeight / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
