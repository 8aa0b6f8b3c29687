package com.ixlerel.dev20707.app690517;

/**
 * The layout of a list's items, and the settings that they are shown with.
 */
public class ItemLayout {
    /**
     * Inflated for each list item. It must hold the views that ItemViewHolder looks up.
     */
    final int layoutResId;
    int accentColor;
    boolean showDateBreaks;

    public ItemLayout(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }
}
