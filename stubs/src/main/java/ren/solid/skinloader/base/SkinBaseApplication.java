package ren.solid.skinloader.base;

import android.app.Application;

import ren.solid.skinloader.load.SkinManager;

/**
 * Stand-in for the ThemeSkinning skin loader's SkinBaseApplication (ren.solid.skinloader, not
 * served by any registry): brings back the skin chosen in an earlier run as the app starts.
 */
public class SkinBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
    }
}
