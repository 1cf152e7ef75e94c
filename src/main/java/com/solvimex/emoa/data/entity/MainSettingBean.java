/*
 * Immutable once built, because there are no setters. A list of these is made once from icon,
 * title and tab position and is only read after that. position is the value the chosen item
 * stores.
 */
package com.solvimex.emoa.data.entity;

/**
 * 启动页签设置中的一项：图标、标题、页签位置（保存为"main_position"）
 */
public class MainSettingBean {

    private int image;
    private String title;
    private int position;

    public MainSettingBean(int image, String title, int position) {
        this.image = image;
        this.title = title;
        this.position = position;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }
}
