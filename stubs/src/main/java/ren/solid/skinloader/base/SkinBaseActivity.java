package ren.solid.skinloader.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ren.solid.skinloader.attr.DynamicAttr;
import ren.solid.skinloader.listener.ISkinUpdate;
import ren.solid.skinloader.load.SkinManager;

/**
 * Stand-in for the ThemeSkinning skin loader's SkinBaseActivity (ren.solid.skinloader, not served
 * by any registry): an AppCompatActivity whose views added through dynamicAddView follow the
 * active skin, and which starts in the text-size theme kept by ThemeManager.
 */
public class SkinBaseActivity extends AppCompatActivity implements ISkinUpdate {
    // Weak keys: views dropped by the screen (recycled rows, removed crumbs) are not kept alive.
    private final Map<View, List<DynamicAttr>> mSkinViews = new WeakHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window and the views are made.
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        mSkinViews.clear();
        super.onDestroy();
    }

    /**
     * Registers the view's skinnable attributes (replacing any registered before) and applies
     * them at once.
     */
    public void dynamicAddView(View view, List<DynamicAttr> attrs) {
        List<DynamicAttr> copy = new ArrayList<>(attrs);
        mSkinViews.put(view, copy);
        for (DynamicAttr attr : copy) {
            attr.apply(view);
        }
    }

    @Override
    public void onThemeUpdate() {
        for (Map.Entry<View, List<DynamicAttr>> entry : new ArrayList<>(mSkinViews.entrySet())) {
            View view = entry.getKey();
            if (view == null) {
                continue;
            }
            for (DynamicAttr attr : entry.getValue()) {
                attr.apply(view);
            }
        }
    }

    /**
     * Keeps the chosen text-size theme (a style resource) and its tag (the position of the choice,
     * 1 = normal when nothing was chosen); every SkinBaseActivity created later starts in it.
     */
    public static class ThemeManager {
        private static final String PREF_NAME = "skin_theme";
        private static final String KEY_TAG = "theme_tag";
        private static final String KEY_STYLE = "theme_style";

        public static int getThemeTag(Activity activity) {
            return prefs(activity).getInt(KEY_TAG, 1);
        }

        /**
         * Stores the theme and sets it on the given activity; with recreate the activity is
         * rebuilt at once, otherwise the theme shows on the screens created from now on.
         */
        public static void setTheme(Activity activity, int styleRes, boolean recreate, int tag) {
            // The style is kept by name, which stays valid when the app is rebuilt.
            prefs(activity).edit()
                    .putInt(KEY_TAG, tag)
                    .putString(KEY_STYLE, activity.getResources().getResourceName(styleRes))
                    .commit();
            activity.setTheme(styleRes);
            if (recreate) {
                activity.recreate();
            }
        }

        static void applyTheme(Activity activity) {
            String style = prefs(activity).getString(KEY_STYLE, null);
            if (style != null) {
                int styleRes = activity.getResources().getIdentifier(style, null, null);
                if (styleRes != 0) {
                    activity.setTheme(styleRes);
                }
            }
        }

        private static SharedPreferences prefs(Context context) {
            return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }
}
