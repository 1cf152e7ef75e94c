/**
 * Stand-in for the ThemeSkinning skin loader's SkinBaseApplication (ren.solid.skinloader, not
 * served by any registry): the app's Application base. The app's onCreate calls
 * SkinManager.init itself, so this adds nothing to Application.
 */
package ren.solid.skinloader.base;

import android.app.Application;

/**
 * The library's class overrides onCreate to initialise SkinManager and reload the saved skin; this
 * stub leaves onCreate as Application has it.
 */
public class SkinBaseApplication extends Application {
}
