package com.ixlerel.dev20707.app690517;

/**
 * Binds a list item into the views of its holder.
 */
public interface ItemBindingUtils {
    /**
     * Runs on every bind, including rebinds of recycled holders, so each view must be set every
     * time.
     */
    void bind(ListItem item, ItemViewHolder holder);
}
