/*
 * Turns rows of an entries cursor into FeedItem list items and sends taps on them to listeners
 * supplied by the caller. For each row, newItem reads the title, summary, publication date and,
 * optionally, the thumbnail and media link by column name, cleans them up and builds an item. The
 * raw date string also serves as the Glide cache key for both images. The adapter registers itself
 * as each item's click handler; on a tap it fetches the row's cursor by holder position and passes
 * it to the matching listener.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

/**
 * Adapter for displaying RSS feeds
 *
 */
public final class RssEntryAdapter extends CursorListAdapter implements OnItemClickListener, OnItemLongClickListener {
    protected boolean showMedia;
    protected boolean expanded;
    /**
     * When true and a row has a non-empty media link, that link replaces the thumb column as the
     * thumbnail.
     */
    protected boolean preferMediaLink;
    private ClickListener clickListener;
    private LongClickListener longClickListener;
    private int defaultIcon;
    private int accentColor;
    protected static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);

    // Replaces all inline images with an empty drawable
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Returns the same transparent drawable for every source, so inline images in titles
            // take up no visible space.
            return placeholder;
        }
    };

    public RssEntryAdapter(Context context,
                           ClickListener clickListener,
                           LongClickListener longClickListener, boolean showMedia, String urlLink) {
        super(new ItemLayout(R.layout.list_square_title_desc_date_01), urlLink);

        diffEnabled = true;
        layoutConfig.setAccentColor(AppTheme.accentColor);

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.showMedia = showMedia;
        expanded = false;

        // This theme primary color is used as the item accent only when AppTheme.accentColor is 0.
        accentColor = ThemeUtils.getColorFromAttr(context, R.attr.colorPrimary);
        defaultIcon = R.drawable.ic_rss_feed_black_48dp;
    }

    @Override
    protected DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldEntriesCount, int newEntriesCount) {
        // Passing false turns off move detection, so a reordered row appears as a removal plus an
        // insertion.
        return DiffUtil.calculateDiff(new CursorDiffCallback(oldCursor, newCursor, oldEntriesCount, newEntriesCount), false);
    }

    // Simple method to "wrap" something cacheable with a stable Key
    private static Key createKey(String keyString) {
        // A null or empty string maps to EmptySignature, so all undated rows share one cache
        // identity; any other string becomes the key itself, so a changed pubdate forces a new
        // image load.
        if (keyString == null || keyString.equals(""))
            return EmptySignature.obtain();
        return new StringSignature(keyString);
    }

    @Override
    public ListItem newItem(Context context, Cursor cursor, int pos) {
        Spanned title;
        String desc;
        String mediaLink = null;
        String pubDateString;
        String thumb = null;
        int iconResId;
        int loadingIconResId;
        Date pubDate;

        // A null cursor produces no item.
        if (null == cursor)
            return null;

        // Image columns are read only when media is shown; otherwise thumb and mediaLink stay
        // null.
        if (showMedia) {
            mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
            if (preferMediaLink && mediaLink != null && !mediaLink.equals(""))
                thumb = mediaLink;
            else
                thumb = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
        }

        loadingIconResId = iconResId = defaultIcon;

        title = Html.fromHtml(cursor.getString(cursor.getColumnIndexOrThrow("title")),
                imageGetter, null);

        String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        // A summary that is missing, empty or equal to the title with HTML removed is dropped, so
        // the title isn't repeated; for example, title "News" with summary "News" gives a null
        // description.
        if (summary == null || summary.equals(title.toString()) || summary.equals(""))
            desc = null;
        else // remove leading whitespace
            desc = summary.replaceAll("^\\s+", "");

        pubDate = null;
        // The raw string is kept alongside the parsed Date because it also serves as the cache key
        // for the images below.
        pubDateString = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // A missing or empty date skips the parser and leaves pubDate null.
        if (pubDateString != null && !pubDateString.equals(""))
            pubDate = TimeUtils.parseDate(pubDateString);

        // Thumbnail and image share the same date-based key; because the adapter passes itself as
        // handler, taps return through onItemClick and onItemLongClick.
        return new FeedItem.Builder()
                .title(title)
                .description(desc)
                .date(pubDate)
                .thumbnail(thumb, createKey(pubDateString), loadingIconResId)
                .image(mediaLink, createKey(pubDateString), iconResId)
                .smallImages(showSmallImages)
                .summaryVisible(showSummary)
                .dateBreaks(this.settings.showDateBreaks)
                .context(context)
                .position(pos)
                .clickListener(this)
                .longClickListener(this)
                .accentColor(AppTheme.accentColor != 0 ? AppTheme.accentColor : accentColor)
                .build();
    }

    @Override
    public boolean onItemLongClick(ItemViewHolder holder) {
        // The position is read from the holder when the tap happens, and the cursor for that row
        // is fetched before the listener check.
        int pos = holder.getAdapterPosition();
        Cursor c = getCursor(pos);
        if (longClickListener != null) {
            longClickListener.onItemLongClick(c, pos);
            // Returns true only when a listener exists, marking the long press as handled;
            // otherwise it returns false.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View view, ItemViewHolder holder) {
        int pos = holder.getAdapterPosition();
        Cursor c = getCursor(pos);
        if (clickListener != null)
            clickListener.onItemClick(c, pos);
    }

    /**
     * Receives the cursor for the tapped row together with its adapter position.
     */
    public interface ClickListener {
        void onItemClick(Cursor cursor, int pos);
    }

    public interface LongClickListener {
        void onItemLongClick(Cursor cursor, int pos);
    }
}
