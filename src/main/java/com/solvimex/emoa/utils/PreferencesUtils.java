/*
 * Stores and reads strings in one private SharedPreferences file, chosen by name when the object
 * is built.
 */
package com.solvimex.emoa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具：读写一个命名的SharedPreferences文件中的字符串
 */
public class PreferencesUtils {
    private SharedPreferences mPreferences;

    public PreferencesUtils(Context context, String prefsName) {
        mPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 同步写入，写完即可读到
     */
    public void putValue(String key, String value) {
        // commit writes to disk on the calling thread. A null value removes the key.
        mPreferences.edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回""
     */
    public String getValue(String key) {
        return mPreferences.getString(key, "");
    }
}
