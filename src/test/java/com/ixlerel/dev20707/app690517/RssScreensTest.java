/*
 * Robolectric tests of the feed screens as a user sees them. Helpers insert a channel under a
 * screen's feed URL from its string resources, add two entries, open the screen, and run the main
 * looper so the list fills. The tests check each screen's title, theme colour and newest-first
 * grid. They follow a refresh from menu and swipe through the service and its broadcasts to the
 * spinner. They also cover tap and long-press on an entry, and the adapter's summary cleaning and
 * its diff of two cursors.
 */
package com.ixlerel.dev20707.app690517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RssScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();

    String string(Class<?> screen, String suffix) {
        // The resource name is built from the class's simple name plus the suffix, e.g. screen X
        // with _rss_feed_url reads string X_rss_feed_url; an absent name gives id 0, and getString
        // then throws.
        return context.getString(context.getResources().getIdentifier(screen.getSimpleName() + suffix, "string", context.getPackageName()));
    }

    long channel(Class<?> screen) {
        ContentValues values = new ContentValues();
        values.put("url", string(screen, "_rss_feed_url"));
        // The provider's insert returns the channel URI with the new row id appended, and that id
        // becomes the channel id.
        return Long.parseLong(context.getContentResolver().insert(RssContract.ChannelColumns.channelsUri, values).getLastPathSegment());
    }

    void entry(long channel, String title, String summary, String pubDate) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channel);
        values.put("title", title);
        values.put("summary", summary);
        values.put("pubdate", pubDate);
        values.put("link", "http://x/" + title.replaceAll("\\W", ""));
        context.getContentResolver().insert(RssContract.EntryColumns.entriesUri, values);
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity activity) {
        // Pending main-thread work runs first, so the list has loaded and laid out its rows before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list);
    }

    <T extends Activity> T open(Class<T> screen) {
        long channel = channel(screen);
        // Old is inserted first, so newest-first order must come from pubdate and not from
        // insertion order.
        entry(channel, "Old", "Old", "2024-01-01 00:00:00.000");
        // The title carries HTML tags and the summary has leading whitespace, which the screen
        // must strip to show New and About it.
        entry(channel, "<b>New</b>", " \n About it", "2024-02-01 00:00:00.000");
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void everyScreenOpensWithItsTitleThemeAndEntriesNewestFirst() throws Exception {
        Set<Integer> colors = new HashSet<>();
        int screens = 0;
        for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // Only manifest activities whose class name contains .Rss_ are feed screens; all
            // others are skipped.
            if (!info.name.contains(".Rss_"))
                continue;
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = open(screen);
            RecyclerView list = list(activity);

            assertEquals(string(screen, "_activity_title"), activity.getTitle().toString());
            // Colours are collected across screens; twelve distinct values mean each screen's
            // theme has its own primary colour.
            colors.add(ThemeUtils.getColorFromAttr(activity, R.attr.colorPrimary));
            assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(2, list.getChildCount());
            View newest = list.getChildAt(0);
            assertEquals("New", text(newest, R.id.title));
            assertEquals("About it", text(newest, R.id.description));
            assertFalse(text(newest, R.id.date).isEmpty());
            // The Old entry's summary equals its title, and such a row hides its description view.
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.description).getVisibility());
            screens++;
        }
        // Twelve feed screens, matching the twelve titles the home screen lists.
        assertEquals(12, screens);
        assertEquals(12, colors.size());
    }

    @Test
    public void refreshRunsServiceAndItsBroadcastsShowIndicatorAndNewEntries() throws Exception {
        Rss_1587497380_44e9664947 activity = Robolectric.buildActivity(Rss_1587497380_44e9664947.class).setup().get();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // Refresh is triggered twice: once from the menu and once by calling the swipe layout's
        // private listener field directly.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        List<Intent> started = new ArrayList<>();
        // Every queued start is drained, so the count covers all starts since the screen was
        // built; only the first intent's extras are checked.
        for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null; )
            started.add(intent);
        assertEquals(3, started.size());
        Intent intent = started.get(0);
        String url = string(Rss_1587497380_44e9664947.class, "_rss_feed_url");
        assertEquals(url, intent.getStringExtra("URL"));
        assertTrue(intent.getLongExtra("CHANNEL_ID", -1) > 0);
        assertTrue(intent.getBooleanExtra("MEDIA_SUPPORT", false) && intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false));

        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] feed = String.format(RssServiceTest.RSS, RssServiceTest.item("Fresh", "", "")).getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        server.start();
        // The service runs once, synchronously, on a copy of the screen's intent that points at
        // the local server, so the Fresh entry reaches the provider.
        Robolectric.buildIntentService(RssService.class, new Intent(intent)
                .putExtra("URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/")).create().handleIntent();
        server.stop(0);
        String action = "com.ixlerel.dev20707.app690517.intent.action.";
        // Broadcasts are sent by hand to drive the spinner. One for another URL must leave it
        // spinning; only FEED_PROCESSED for the screen's own URL stops it.
        context.sendBroadcast(new Intent(action + "FEED_STARTING").putExtra("URL", url).putExtra("STARTING", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.isRefreshing());
        context.sendBroadcast(new Intent(action + "FEED_PROCESSED").putExtra("URL", "http://other").putExtra("STARTING", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.isRefreshing());
        context.sendBroadcast(new Intent(action + "FEED_PROCESSED").putExtra("URL", url).putExtra("STARTING", false));

        // list() idles the looper, which delivers the last broadcast and reloads the list before
        // the checks.
        RecyclerView list = list(activity);
        assertFalse(swipe.isRefreshing());
        assertEquals("Fresh", text(list.getChildAt(0), R.id.title));
        // A second screen opened right after the refresh must start no service.
        Robolectric.buildActivity(Rss_1587497380_44e9664947.class).setup();
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void tapOpensEntryWithUpToListAndLongPressOpensLink() {
        Rss_1587497596_dd8ff118e9 activity = open(Rss_1587497596_dd8ff118e9.class);
        RecyclerView list = list(activity);

        // Because of newest-first order, the first row is New.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), opened.getComponent().getClassName());
        RSSClassicContentActivity content = Robolectric.buildActivity(RSSClassicContentActivity.class, opened).setup().get();
        View page = content.getWindow().getDecorView();
        assertEquals("New", text(page, R.id.title));
        assertEquals("About it", text(page, R.id.description).trim());
        // bNewb is the link that entry() built from <b>New</b>.
        assertEquals("http://x/bNewb", text(page, R.id.link));
        assertFalse(text(page, R.id.date).isEmpty());
        // Up from the content view must lead to the screen that opened it and must finish the
        // content view.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertEquals(Rss_1587497596_dd8ff118e9.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertTrue(content.isFinishing());

        // A long press on the second row, Old, opens its link with a VIEW intent instead of the
        // content view.
        list.getChildAt(1).performLongClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://x/Old", browser.getDataString());
    }

    @Test
    public void adapterDropsRepeatedOrEmptySummaryAndDiffFindsChanges() {
        // The adapter gets no cursor; rows are fed to newItem and calculateDiff directly.
        RssEntryAdapter adapter = new RssEntryAdapter(context, null, null, false, "16:9");
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "title", "summary", "pubdate"});
        // Row 1's summary repeats its title once the tags are stripped, and row 2's summary is
        // empty; both must give a null description.
        rows.addRow(new Object[]{1, "<i>Same</i>", "Same", null});
        rows.addRow(new Object[]{2, "Empty", "", "2024-01-01 00:00:00.000"});
        rows.addRow(new Object[]{3, "T", "x", null});
        // Only the first two rows become items; row 3 takes part only in the diff below.
        for (int i = 0; i < 2; i++) {
            rows.moveToPosition(i);
            FeedItem item = (FeedItem) adapter.newItem(context, rows, i);
            assertNull(item.description);
            assertNull(item.thumbnailUrl);
        }

        MatrixCursor changed = new MatrixCursor(new String[]{"_id", "title", "summary", "pubdate"});
        changed.addRow(new Object[]{4, "New", "", null});
        changed.addRow(new Object[]{1, "<i>Same</i>", "Same", null});
        changed.addRow(new Object[]{2, "Empty", "now", "2024-01-01 00:00:00.000"});
        List<String> updates = new ArrayList<>();
        adapter.calculateDiff(rows, changed, 3, 3).dispatchUpdatesTo(new ListUpdateCallback() {
            public void onInserted(int position, int count) { updates.add("inserted " + position); }
            public void onRemoved(int position, int count) { updates.add("removed " + position); }
            public void onMoved(int from, int to) { updates.add("moved " + from); }
            public void onChanged(int position, int count, Object payload) { updates.add("changed " + position); }
        });
        // Rows are matched by _id. Id 3 is gone (removed 2), id 2's summary went from empty to now
        // (changed 1), and id 4 is new (inserted 0). Id 1 is unchanged and is not reported.
        assertEquals(List.of("removed 2", "changed 1", "inserted 0"), updates);
    }
}
