/*
 * Runs a feed screen. On creation it applies the subclass's theme and layout, sizes a grid and
 * binds a cursor adapter. It then finds or adds the channel row for the feed URL, shows the stored
 * entries, and asks RssService to fetch the feed if it never has. A receiver follows the service's
 * start and finish for this URL, and taps and long taps open the entry screen or the entry's link.
 */
package com.ixlerel.dev20707.app690517;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

/**
 * A screen that lists the entries of one feed in a grid, newest first, refreshes them through
 * {@link RssService} and opens them. The screens give the feed, its look and its layout through the
 * hooks below.
 */
public abstract class RSSActivityBase extends AndromoActivity
        implements RssEntryAdapter.ClickListener, RssEntryAdapter.LongClickListener {
    /**
     * Prefix of the two broadcast actions the receiver listens for, FEED_STARTING and
     * FEED_PROCESSED.
     */
    private static final String ACTION = "com.ixlerel.dev20707.app690517.intent.action.";
    /**
     * Columns read for the list. The diff callback and the tap handler need _id, and the long tap
     * needs link.
     */
    private static final String[] LIST_COLUMNS = {"_id", "title", "summary", "pubdate", "thumb", "media_link", "link"};

    public static final class ActivityLayoutConstants {
        public static final int DEFAULT = 0;

        private ActivityLayoutConstants() {
        }
    }

    private CursorListAdapter adapter;
    private long channelId;

    /**
     * Shows the refresh indicator while the service works on this screen's feed, then the new entries.
     */
    private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts carry the feed URL, so screens for other feeds ignore them; the screen's
            // feed URL must be non-null here.
            if (!getFeedUrl().equals(intent.getStringExtra("URL")))
                return;
            // STARTING true marks the start of a fetch. Any other broadcast for this URL stops the
            // indicator and queries again, so the list picks up what the service wrote.
            if (intent.getBooleanExtra("STARTING", false)) {
                startRefreshing();
            } else {
                stopRefreshing();
                loadEntries();
            }
        }
    };

    protected abstract int getFeedType();

    protected abstract String getFeedUrl();

    protected abstract boolean isRefreshEnabled();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract String getContentType();

    protected abstract String getActivityTitle();

    protected abstract void startRefreshing();

    protected abstract void stopRefreshing();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutStyle();

    protected abstract Class<?> getContentActivityClass();

    /**
     * An intent that opens this screen again, for Up from the entry screen.
     */
    protected abstract Intent createLaunchIntent();

    protected abstract boolean isParentReachable();

    public abstract int getThemeResId();

    protected abstract void setContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView();
        setTitle(getActivityTitle());
        getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        findViewById(R.id.swipe_container).setEnabled(isRefreshEnabled());

        // As many columns as the layout asks for, more where spans of the minimum size fit
        Configuration configuration = getResources().getConfiguration();
        int maxSpans = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        int fittingSpans = (int) (configuration.screenWidthDp / getLayoutMinSpanSize());
        // For example, with landscape max 4, portrait max 2, columns 2, minimum span 160dp and
        // minimum spans 1, a 500dp width fits (int) 3.125 = 3 spans. Portrait then gives max(1,
        // min(2, max(2, 3))) = 2, and landscape gives 3.
        int spans = Math.max(getLayoutMinSpans(), Math.min(maxSpans, Math.max(getLayoutColumns(), fittingSpans)));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, spans));
        if (getDecorationType() == 1) {
            // Half the decoration size in pixels goes on every side of each item, so two
            // neighbours end up a full size apart; for example, 8dp at density 2 gives 8 px per
            // side.
            final int space = Math.round(getDecorationSize() * getResources().getDisplayMetrics().density / 2);
            list.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(space, space, space, space);
                }
            });
        }
        // The subclass's adapter must be a CursorListAdapter, because entries reach it through
        // swapCursor.
        adapter = (CursorListAdapter) createAdapter();
        list.setAdapter(adapter);

        channelId = findOrCreateChannel();
        IntentFilter filter = new IntentFilter(ACTION + "FEED_STARTING");
        filter.addAction(ACTION + "FEED_PROCESSED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(feedReceiver, filter);
        // Stored entries show at once, and the service starts only when this channel has no
        // refresh date yet.
        loadEntries();
        refreshFeed(false);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(feedReceiver);
        // Swapping in null closes the last cursor the adapter held.
        adapter.swapCursor(null);
        super.onDestroy();
    }

    /**
     * Returns the _id of the channel row whose url matches the feed URL. When none matches, it
     * inserts a row with only the url and reads the new id from the returned URI.
     */
    private long findOrCreateChannel() {
        try (Cursor channel = getContentResolver().query(RssContract.ChannelColumns.channelsUri,
                new String[]{"_id"}, "url=?", new String[]{getFeedUrl()}, null)) {
            if (channel.moveToFirst())
                return channel.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put("url", getFeedUrl());
        return ContentUris.parseId(getContentResolver().insert(RssContract.ChannelColumns.channelsUri, values));
    }

    private void loadEntries() {
        adapter.swapCursor(getContentResolver().query(RssContract.EntryColumns.entriesListUri, LIST_COLUMNS,
                "channel_id=?", new String[]{String.valueOf(channelId)}, null));
    }

    /**
     * Has the service fetch the feed when forced, or when it has never been fetched.
     */
    protected void refreshFeed(boolean force) {
        // The refresh-date preferences are keyed by channel id, and a missing key means this
        // channel was never fetched. The service gets the URL so its broadcasts can be matched,
        // and is told to drop entries that are no longer in the feed.
        if (force || getSharedPreferences(RssService.REFRESH_DATES, MODE_PRIVATE)
                .getString(String.valueOf(channelId), null) == null) {
            startService(new Intent(this, RssService.class)
                    .putExtra("CHANNEL_ID", channelId)
                    .putExtra("URL", getFeedUrl())
                    .putExtra("MEDIA_SUPPORT", true)
                    .putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            refreshFeed(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Cursor cursor, int pos) {
        // The entry screen gets the row's _id to query, and this screen's own launch intent to
        // return to on Up.
        startActivity(new Intent(this, getContentActivityClass())
                .putExtra(RSSClassicContentActivity.ENTRY_ID, cursor.getLong(cursor.getColumnIndexOrThrow("_id")))
                .putExtra(RSSClassicContentActivity.PARENT_INTENT, createLaunchIntent()));
    }

    @Override
    public void onItemLongClick(Cursor cursor, int pos) {
        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        // A long tap on a row without a link does nothing.
        if (link != null)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
