/**
 * Part of the stand-in for the ThemeSkinning skin loader (ren.solid.skinloader, not served by any
 * registry): a screen that recolours its registered views when SkinManager changes the skin.
 */
package ren.solid.skinloader.listener;

public interface ISkinUpdate {
    void onThemeUpdate();
}
