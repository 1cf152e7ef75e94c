/**
 * Stand-in for the ThemeSkinning skin loader's SkinBaseFragment (ren.solid.skinloader, not served
 * by any registry): a support Fragment whose views added through dynamicAddView follow the
 * active skin.
 */
package ren.solid.skinloader.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;
import ren.solid.skinloader.listener.ISkinUpdate;
import ren.solid.skinloader.load.SkinManager;

public class SkinBaseFragment extends Fragment implements ISkinUpdate {
    private final SkinViews mSkinViews = new SkinViews();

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
        mSkinViews.add(view, attrs);
    }

    @Override
    public void onThemeUpdate() {
        mSkinViews.applyAll();
    }
}
