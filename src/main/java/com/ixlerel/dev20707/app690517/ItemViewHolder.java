/*
 * Looks up the image, title, summary and date views of an inflated item layout once, so each bind
 * reuses them; the layout must carry views with these ids.
 */
package com.ixlerel.dev20707.app690517;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    final ImageView image;
    final TextView title;
    final TextView description;
    final TextView date;

    public ItemViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        date = itemView.findViewById(R.id.date);
    }
}
