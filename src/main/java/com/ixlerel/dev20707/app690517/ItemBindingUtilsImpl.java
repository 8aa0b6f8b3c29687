/*
 * Fills a row's holder from a FeedItem. It sets the title, the HTML-rendered summary and a
 * localised date in the accent colour, loads one picture through Glide, and wires click and long
 * click to the item's listeners.
 */
package com.ixlerel.dev20707.app690517;

import android.text.Html;
import android.view.View;

import com.bumptech.glide.Glide;

import java.text.DateFormat;

/**
 * Binds a feed entry into a list item: its texts, and its image (or, with small images, its
 * thumbnail) through Glide with the loading icon until it is there.
 */
public class ItemBindingUtilsImpl implements ItemBindingUtils {
    @Override
    public void bind(ListItem listItem, final ItemViewHolder holder) {
        // The cast holds only for FeedItem rows; any other ListItem throws ClassCastException.
        final FeedItem item = (FeedItem) listItem;
        holder.title.setText(item.title);
        holder.description.setText(item.description == null ? null : Html.fromHtml(item.description));
        // The summary shows only when the item asks for it and has one; otherwise it is GONE and
        // takes no space.
        holder.description.setVisibility(item.summaryVisible && item.description != null ? View.VISIBLE : View.GONE);
        holder.date.setText(item.date == null ? null : DateFormat.getDateInstance().format(item.date));
        holder.date.setTextColor(item.accentColor);
        // The full image is used unless small images are asked for or there is no image URL. For
        // example, smallImages false with an image URL loads the image with its key and icon;
        // otherwise the thumbnail's three values are used.
        boolean image = !item.smallImages && item.imageUrl != null;
        Glide.with(item.context)
                .load(image ? item.imageUrl : item.thumbnailUrl)
                .signature(image ? item.imageKey : item.thumbnailKey)
                .placeholder(image ? item.imageIconResId : item.thumbnailIconResId)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.clickListener.onItemClick(view, holder);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return item.longClickListener.onItemLongClick(holder);
            }
        });
    }
}
