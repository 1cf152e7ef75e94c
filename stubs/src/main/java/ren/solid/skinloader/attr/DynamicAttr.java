package ren.solid.skinloader.attr;

import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ren.solid.skinloader.load.SkinManager;

/**
 * Stand-in for the ThemeSkinning skin loader's DynamicAttr (ren.solid.skinloader, not served by
 * any registry): one skinnable attribute of a view added in code, "background" or "textColor",
 * with the app resource that gives its default value. The resource's name is looked up in the
 * active skin package.
 */
public class DynamicAttr {
    private static final String TAG = "DynamicAttr";
    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";

    public String attrName;
    public int resId;

    public DynamicAttr(String attrName, int resId) {
        this.attrName = attrName;
        this.resId = resId;
    }

    /**
     * Sets the attribute on the view from the active skin, or from the app's resource when the
     * skin has no entry for it.
     */
    public void apply(View view) {
        SkinManager skinManager = SkinManager.getInstance();
        if (BACKGROUND.equals(attrName)) {
            if (skinManager.isColorResource(view.getContext(), resId)) {
                view.setBackgroundColor(skinManager.getColor(view.getContext(), resId));
            } else {
                ViewCompat.setBackground(view, skinManager.getDrawable(view.getContext(), resId));
            }
        } else if (TEXT_COLOR.equals(attrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(skinManager.getColor(view.getContext(), resId));
        } else {
            Log.w(TAG, "attribute " + attrName + " is not skinnable on " + view.getClass().getSimpleName());
        }
    }
}
