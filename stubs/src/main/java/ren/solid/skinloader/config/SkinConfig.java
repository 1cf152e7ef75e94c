/**
 * Stand-in for the ThemeSkinning skin loader's SkinConfig (ren.solid.skinloader, not served by any
 * registry): remembers across restarts which skin package is in use. An empty path means the
 * app's own (default) colours.
 */
package ren.solid.skinloader.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SkinConfig {
    private static final String PREF_NAME = "skin_loader";
    private static final String KEY_SKIN_PATH = "custom_skin_path";

    public static boolean isDefaultSkin(Context context) {
        return TextUtils.isEmpty(getCustomSkinPath(context));
    }

    /**
     * Path of the skin package chosen last, or "" when the default skin is in use.
     */
    public static String getCustomSkinPath(Context context) {
        return prefs(context).getString(KEY_SKIN_PATH, "");
    }

    /**
     * Stores the chosen package path; null or "" goes back to the default skin.
     */
    public static void saveSkinPath(Context context, String path) {
        prefs(context).edit().putString(KEY_SKIN_PATH, path == null ? "" : path).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
