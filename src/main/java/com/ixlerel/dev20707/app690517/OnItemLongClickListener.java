package com.ixlerel.dev20707.app690517;

/**
 * Called with the holder whose item view was long-pressed.
 */
public interface OnItemLongClickListener {
    /**
     * @return whether the long click was consumed
     */
    boolean onItemLongClick(ItemViewHolder holder);
}
