package com.ixlerel.dev20707.app690517;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the channel and the entries that the feed parser hands it and writes them through the
 * content provider, as one batch from beginUpdate to endUpdate.
 */
public class FeedWriter {
    /**
     * Captures the src of the first img tag, quoted with either double or single quotes.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]+src=[\"']([^\"']+)");

    private final ContentResolver contentResolver;
    private final long channelId;
    private final boolean mediaSupport;
    private final boolean pinterest;
    /**
     * Null until beginUpdate, so every write before that throws NullPointerException.
     */
    private ArrayList<ContentProviderOperation> operations;
    private ContentValues entry;

    /**
     * @param pinterest the feed is a Pinterest board, whose pins carry their image in the
     *                  description only
     */
    public FeedWriter(ContentResolver contentResolver, long channelId, boolean mediaSupport, boolean pinterest) {
        this.contentResolver = contentResolver;
        this.channelId = channelId;
        this.mediaSupport = mediaSupport;
        this.pinterest = pinterest;
    }

    public void beginUpdate() {
        operations = new ArrayList<>();
    }

    void setChannelTitle(String title) {
        operations.add(ContentProviderOperation.newUpdate(RssContract.ChannelColumns.channelsUri)
                .withSelection("_id=?", new String[]{String.valueOf(channelId)})
                .withValue("title", title)
                .build());
    }

    void startEntry() {
        // Starting a new entry drops any entry left unfinished.
        entry = new ContentValues();
    }

    /**
     * Keeps the first value that the feed gives a column of the current entry.
     */
    void setEntryValue(String column, String value) {
        // Values outside an entry, nulls and empty strings are dropped, and a repeated column
        // keeps its first value.
        if (entry != null && value != null && !value.isEmpty() && !entry.containsKey(column))
            entry.put(column, value);
    }

    /**
     * Must follow startEntry, or entry is null and this throws.
     */
    void endEntry() {
        // A missing or unparsable date is stored as null, never as the feed's own text.
        Date pubDate = TimeUtils.parseDate(entry.getAsString("pubdate"));
        entry.put("pubdate", pubDate == null ? null : TimeUtils.formatDate(pubDate));
        // Only for Pinterest with media: when no media:thumbnail came, the first image in the
        // summary becomes the thumbnail.
        if (mediaSupport && pinterest && !entry.containsKey("thumb")) {
            // valueOf turns a missing summary into "null", which holds no img tag.
            Matcher image = IMAGE.matcher(String.valueOf(entry.getAsString("summary")));
            if (image.find())
                entry.put("thumb", image.group(1));
        }
        entry.put("channel_id", channelId);
        // Taken after the service's own stamp, so the stale-entry delete keeps this entry
        entry.put("last_update", TimeUtils.currentTimestamp());
        operations.add(ContentProviderOperation.newInsert(RssContract.EntryColumns.entriesUri)
                .withValues(entry)
                .build());
        // Values that arrive after the item closes are ignored until the next startEntry.
        entry = null;
    }

    public void endUpdate() {
        try {
            // The channel update travels in the same batch, sent to the authority of the entries
            // URI.
            contentResolver.applyBatch(RssContract.EntryColumns.entriesUri.getAuthority(), operations);
        } catch (RemoteException | OperationApplicationException e) {
            // nothing of this pass is written
        }
    }
}
