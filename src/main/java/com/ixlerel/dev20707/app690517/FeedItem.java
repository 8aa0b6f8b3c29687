/*
 * Holds what a bound list row needs for one feed entry: its texts and date, the URL, cache key and
 * loading icon of both its thumbnail and its image, the display flags, the row's position, its two
 * listeners and the accent colour. The nested Builder fills one instance field by field, and build
 * hands back that same instance.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * A feed entry as a list shows it: its texts, its thumbnail and image, and what a click does.
 */
public class FeedItem implements ListItem {
    CharSequence title;
    String description;
    Date date;
    String thumbnailUrl;
    /**
     * Glide uses this as the load's signature, so a different key makes the thumbnail load again
     * instead of coming from the cache.
     */
    Key thumbnailKey;
    int thumbnailIconResId;
    String imageUrl;
    Key imageKey;
    int imageIconResId;
    /**
     * When true, the binder shows the thumbnail even where an image URL is present.
     */
    boolean smallImages;
    boolean summaryVisible;
    boolean dateBreaks;
    Context context;
    int position;
    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
    /**
     * The binder gives the date text this colour.
     */
    int accentColor;

    public static class Builder {
        /**
         * Every setter writes into this one instance, so calling build twice, or setting after
         * build, returns or changes the same item.
         */
        private final FeedItem item = new FeedItem();

        public Builder title(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder description(String description) {
            item.description = description;
            return this;
        }

        public Builder date(Date date) {
            item.date = date;
            return this;
        }

        public Builder thumbnail(String url, Key key, int loadingIconResId) {
            item.thumbnailUrl = url;
            item.thumbnailKey = key;
            item.thumbnailIconResId = loadingIconResId;
            return this;
        }

        public Builder image(String url, Key key, int iconResId) {
            item.imageUrl = url;
            item.imageKey = key;
            item.imageIconResId = iconResId;
            return this;
        }

        public Builder smallImages(boolean smallImages) {
            item.smallImages = smallImages;
            return this;
        }

        public Builder summaryVisible(boolean summaryVisible) {
            item.summaryVisible = summaryVisible;
            return this;
        }

        public Builder dateBreaks(boolean dateBreaks) {
            item.dateBreaks = dateBreaks;
            return this;
        }

        public Builder context(Context context) {
            item.context = context;
            return this;
        }

        public Builder position(int position) {
            item.position = position;
            return this;
        }

        public Builder clickListener(OnItemClickListener clickListener) {
            item.clickListener = clickListener;
            return this;
        }

        public Builder longClickListener(OnItemLongClickListener longClickListener) {
            item.longClickListener = longClickListener;
            return this;
        }

        public Builder accentColor(int accentColor) {
            item.accentColor = accentColor;
            return this;
        }

        public FeedItem build() {
            return item;
        }
    }
}
