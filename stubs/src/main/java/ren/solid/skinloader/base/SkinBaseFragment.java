package ren.solid.skinloader.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ren.solid.skinloader.attr.DynamicAttr;
import ren.solid.skinloader.listener.ISkinUpdate;
import ren.solid.skinloader.load.SkinManager;

/**
 * Stand-in for the ThemeSkinning skin loader's SkinBaseFragment (ren.solid.skinloader, not served
 * by any registry): a support Fragment whose views added through dynamicAddView follow the
 * active skin.
 */
public class SkinBaseFragment extends Fragment implements ISkinUpdate {
    private final Map<View, List<DynamicAttr>> mSkinViews = new WeakHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSkinViews.clear();
    }

    @Override
    public void onDestroy() {
        SkinManager.getInstance().detach(this);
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
}
