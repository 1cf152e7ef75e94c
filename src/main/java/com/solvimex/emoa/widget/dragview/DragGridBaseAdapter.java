/*
 * Adapter hooks: move an item between two positions, and hide one position.
 */
package com.solvimex.emoa.widget.dragview;

public interface DragGridBaseAdapter {

    public void reorderItems(int oldPosition, int newPosition);

    public void setHideItem(int hidePosition);

}
