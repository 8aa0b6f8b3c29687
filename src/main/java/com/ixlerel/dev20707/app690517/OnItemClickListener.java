/*
 * Called on a row tap with the tapped view and its holder.
 */
package com.ixlerel.dev20707.app690517;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, ItemViewHolder holder);
}
