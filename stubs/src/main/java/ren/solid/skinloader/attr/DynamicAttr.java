/**
 * Stand-in for the ThemeSkinning skin loader's DynamicAttr (ren.solid.skinloader, not served by
 * any registry): one skinnable attribute of a view added in code, "background" or "textColor",
 * with the app resource that gives its default value. The resource's name is looked up in the
 * active skin package.
 */
package ren.solid.skinloader.attr;

import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ren.solid.skinloader.load.SkinManager;

public class DynamicAttr {
    private static final String TAG = "DynamicAttr";
    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";

    private final String mAttrName;
    private final int mResId;

    public DynamicAttr(String attrName, int resId) {
        mAttrName = attrName;
        mResId = resId;
    }

    /**
     * Sets the attribute on the view from the active skin, or from the app's resource when the
     * skin has no entry for it.
     */
    public void apply(View view) {
        SkinManager skinManager = SkinManager.getInstance();
        if (BACKGROUND.equals(mAttrName)) {
            if (skinManager.isColorResource(view.getContext(), mResId)) {
                view.setBackgroundColor(skinManager.getColor(view.getContext(), mResId));
            } else {
                ViewCompat.setBackground(view, skinManager.getDrawable(view.getContext(), mResId));
            }
        } else if (TEXT_COLOR.equals(mAttrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(skinManager.getColor(view.getContext(), mResId));
        } else {
            Log.w(TAG, "attribute " + mAttrName + " is not skinnable on " + view.getClass().getSimpleName());
        }
    }
}
