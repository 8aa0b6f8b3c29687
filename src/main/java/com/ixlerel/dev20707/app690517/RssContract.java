/*
 * Holds the content URIs for the RSS feed provider, grouped by table: channels in one nested
 * class, and entries plus the entry list in another. Each nested class inherits the standard _ID
 * and _COUNT column names from BaseColumns.
 */
package com.ixlerel.dev20707.app690517;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * RSS feed content provider contract
 */
public final class RssContract {
    
    /**
     * 
     * Contains values of channels
     *
     */
    public static final class ChannelColumns implements BaseColumns {
        public static final Uri channelsUri = Uri.parse("content://com.ixlerel.dev20707.app690517.provider.RSSFeed/channels");
    }
    
    /**
     * 
     * Contains values of channel items
     *
     */
    public static final class EntryColumns implements BaseColumns {

        public static final Uri entriesUri = Uri.parse("content://com.ixlerel.dev20707.app690517.provider.RSSFeed/entries");
        /**
         * Uses the same authority as entriesUri but a separate path.
         */
        public static final Uri entriesListUri = Uri.parse("content://com.ixlerel.dev20707.app690517.provider.RSSFeed/entrieslist");
    }
}
