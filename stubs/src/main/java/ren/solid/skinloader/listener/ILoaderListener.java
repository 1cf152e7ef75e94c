/**
 * Stand-in for the ThemeSkinning skin loader's ILoaderListener (ren.solid.skinloader, not served
 * by any registry): told when SkinManager starts loading a skin package and how it ended.
 */
package ren.solid.skinloader.listener;

public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
