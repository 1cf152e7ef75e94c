/**
 * Stand-in for the ThemeSkinning skin loader's SkinBaseActivity (ren.solid.skinloader, not served
 * by any registry): an AppCompatActivity whose views added through dynamicAddView follow the
 * active skin, and which starts in the text-size theme kept by ThemeManager.
 */
package ren.solid.skinloader.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;
import ren.solid.skinloader.listener.ISkinUpdate;
import ren.solid.skinloader.load.SkinManager;

public class SkinBaseActivity extends AppCompatActivity implements ISkinUpdate {
    private final SkinViews mSkinViews = new SkinViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window and the views are made.
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Only the observer is registered here. The library's SkinBaseActivity also installs a
        // layout-inflater factory, so skinnable views inflated from XML follow the skin; this stub
        // skins only the views passed to dynamicAddView.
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
        mSkinViews.add(view, attrs);
    }

    @Override
    public void onThemeUpdate() {
        mSkinViews.applyAll();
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
