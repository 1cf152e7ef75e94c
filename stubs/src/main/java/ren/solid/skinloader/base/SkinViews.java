/**
 * Part of the stand-in for the ThemeSkinning skin loader (ren.solid.skinloader, not served by any
 * registry): the views a SkinBaseActivity or SkinBaseFragment registered through dynamicAddView,
 * each with its skinnable attributes.
 */
package ren.solid.skinloader.base;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ren.solid.skinloader.attr.DynamicAttr;

class SkinViews {
    // Weak keys: views dropped by the screen (recycled rows, removed crumbs) are not kept alive.
    private final Map<View, List<DynamicAttr>> mViews = new WeakHashMap<>();

    /**
     * Registers the view's attributes (replacing any registered before) and applies them at once.
     */
    void add(View view, List<DynamicAttr> attrs) {
        List<DynamicAttr> copy = new ArrayList<>(attrs);
        mViews.put(view, copy);
        apply(view, copy);
    }

    /**
     * Applies every registered attribute again, from the skin now active.
     */
    void applyAll() {
        for (Map.Entry<View, List<DynamicAttr>> entry : new ArrayList<>(mViews.entrySet())) {
            View view = entry.getKey();
            if (view != null) {
                apply(view, entry.getValue());
            }
        }
    }

    void clear() {
        mViews.clear();
    }

    private static void apply(View view, List<DynamicAttr> attrs) {
        for (DynamicAttr attr : attrs) {
            attr.apply(view);
        }
    }
}
