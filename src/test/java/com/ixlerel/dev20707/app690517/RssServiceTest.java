/*
 * Robolectric tests of RssService against a local HTTP server started for each test. Each test
 * serves a feed body at a path and runs the service synchronously with an intent carrying the
 * channel id, the URL and boolean option extras. It then idles the main looper and reads back the
 * stored entries, the channel title, the broadcasts sent and the last toast. Cases cover RSS with
 * media, in-place updates and removal of stale entries, Atom and both RDF layouts, gzip and late
 * root tags, redirects and image extraction, error handling, and stopping a parse from onDestroy.
 */
package com.ixlerel.dev20707.app690517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
    /**
     * The single %s takes the item markup; the media namespace lets items carry media:thumbnail
     * and media:content.
     */
    static final String RSS = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
            + "<channel><title>Channel</title>%s</channel></rss>";
    static final String ITEM = "<item><title>%s</title><link>http://x/%1$s</link><description>About %1$s</description>"
            + "<pubDate>%s</pubDate>%s</item>";

    private Application context;
    private ContentResolver resolver;
    private HttpServer server;
    /**
     * The channel the service writes into; several tests switch it to a newly inserted channel
     * partway through.
     */
    private long channelId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // A fresh channel for each test, so entries(channelId) sees only rows that test created.
        channelId = newChannel("http://channel");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static String item(String title, String pubDate, String extra) {
        return String.format(ITEM, title, pubDate, extra);
    }

    long newChannel(String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        return Long.parseLong(resolver.insert(RssContract.ChannelColumns.channelsUri, values).getLastPathSegment());
    }

    String serve(String path, String body, boolean gzip) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // With gzip the body is compressed and the handler adds Content-Encoding: gzip, so the
        // service has to inflate it.
        OutputStream out = gzip ? new GZIPOutputStream(bytes) : bytes;
        out.write(body.getBytes(StandardCharsets.UTF_8));
        // Closing the gzip stream writes its trailer, so the byte array is complete only after
        // close.
        out.close();
        final byte[] data = bytes.toByteArray();
        final boolean zipped = gzip;
        // Each path gets its own handler on the shared server; registering the same path twice on
        // one server throws.
        server.createContext(path, exchange -> {
            if (zipped)
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    Intent intent(String url, String... flags) {
        Intent intent = new Intent(context, RssService.class).putExtra("CHANNEL_ID", channelId).putExtra("URL", url);
        // Each named flag becomes a true boolean extra; any flag not named is absent.
        for (String flag : flags)
            intent.putExtra(flag, true);
        return intent;
    }

    void refresh(String url, String... flags) {
        // onHandleIntent runs on the test thread, and the service is then destroyed.
        Robolectric.buildIntentService(RssService.class, intent(url, flags)).create().handleIntent().destroy();
        // Work the service posted to the main thread runs here, before the checks read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<ContentValues> entries(long channel) {
        List<ContentValues> rows = new ArrayList<>();
        // Reads through the entries-list URI with no sort order, so rows come back newest pubdate
        // first.
        try (Cursor cursor = resolver.query(RssContract.EntryColumns.entriesListUri, null, "channel_id=?",
                new String[]{String.valueOf(channel)}, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    String channelTitle() {
        try (Cursor cursor = resolver.query(RssContract.ChannelColumns.channelsUri, new String[]{"title"}, "_id=?",
                new String[]{String.valueOf(channelId)}, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    List<String> broadcasts() {
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(context).getBroadcastIntents())
            sent.add(intent.getAction().replaceFirst(".*\\.", "") + " " + intent.getStringExtra("URL"));
        return sent;
    }

    @Test
    public void fetchesRssFeedIntoProvider() throws Exception {
        String url = serve("/rss", String.format(RSS,
                item("Older", "Mon, 01 Jan 2024 10:00:00 GMT", "<enclosure url=\"http://x/a.mp3\" type=\"audio/mpeg\"/>")
                        + item("Newer", "Tue, 02 Jan 2024 12:30:00 +0200",
                        "<media:thumbnail url=\"http://x/t.jpg\"/><media:content url=\"http://x/c.jpg\"/>")), false);

        // MEDIA_SUPPORT is set so that thumbnail, media:content and enclosure URLs are stored.
        refresh(url, "MEDIA_SUPPORT");

        List<ContentValues> rows = entries(channelId);
        assertEquals(2, rows.size());
        // Newer comes first because its pubdate is later once converted to UTC.
        ContentValues newer = rows.get(0);
        assertEquals("Newer", newer.getAsString("title"));
        assertEquals("About Newer", newer.getAsString("summary"));
        assertEquals("http://x/Newer", newer.getAsString("link"));
        // 12:30 at +0200 is 10:30 UTC, stored in the app's text form.
        assertEquals("2024-01-02 10:30:00.000", newer.getAsString("pubdate"));
        assertEquals("http://x/t.jpg", newer.getAsString("thumb"));
        assertEquals("http://x/c.jpg", newer.getAsString("media_link"));
        // The enclosure becomes the media link of the entry that has no media:content.
        assertEquals("http://x/a.mp3", rows.get(1).getAsString("media_link"));
        assertEquals("Channel", channelTitle());
        assertEquals(List.of("FEED_STARTING " + url, "FEED_PROCESSED " + url), broadcasts());
        // A refresh time for the channel is recorded under its id in this preferences file.
        assertNotNull(context.getSharedPreferences("com.ixlerel.dev20707.app690517.RssRefreshDates", 0)
                .getString(String.valueOf(channelId), null));
    }

    @Test
    public void refreshUpdatesEntriesInPlaceAndRemovesOnlyThoseNoLongerInFeed() throws Exception {
        // An entry of a different channel, which the removal of stale entries must leave alone.
        long otherChannel = newChannel("http://other");
        ContentValues other = new ContentValues();
        other.put("channel_id", otherChannel);
        other.put("link", "http://x/Kept");
        other.put("last_update", "2000-01-01 00:00:00.000");
        resolver.insert(RssContract.EntryColumns.entriesUri, other);
        // The first fetch, without the removal flag, stores A and B.
        refresh(serve("/first", String.format(RSS, item("A", "", "") + item("B", "", "")), false));
        long idOfA = entries(channelId).get(0).getAsLong("_id");

        // The second feed changes A's description and replaces B with C; with
        // REMOVE_ITEMS_NOT_IN_FEED, B goes while A is updated.
        refresh(serve("/second", String.format(RSS,
                item("A", "", "").replace("About A", "Changed") + item("C", "", "")), false), "REMOVE_ITEMS_NOT_IN_FEED");

        List<ContentValues> rows = entries(channelId);
        assertEquals(2, rows.size());
        ContentValues a = rows.get(0).getAsString("title").equals("A") ? rows.get(0) : rows.get(1);
        // The same _id shows that A was updated in place and not deleted and reinserted.
        assertEquals(idOfA, (long) a.getAsLong("_id"));
        assertEquals("Changed", a.getAsString("summary"));
        assertTrue(rows.get(0).getAsString("title").equals("C") || rows.get(1).getAsString("title").equals("C"));
        // The other channel's entry survives the removal.
        assertEquals(1, entries(otherChannel).size());
    }

    @Test
    public void readsAtomAndBothRdfLayouts() throws Exception {
        String atom = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom</title><entry><title>E</title>"
                + "<link rel=\"self\" href=\"http://x/self\"/><link href=\"http://x/e\"/>"
                + "<updated>2024-03-04T05:06:07Z</updated><content>Body</content></entry></feed>";
        // The two %s slots place the items either inside channel or after it, directly under
        // rdf:RDF; both layouts are fetched.
        String rdf = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>Rdf</title>%s</channel>%s</rdf:RDF>";
        String rdfItem = "<item><title>R</title><link>http://x/r</link><description>D</description>"
                + "<dc:date>2024-03-04T05:06:07.500+01:00</dc:date></item>";

        refresh(serve("/atom", atom, false));
        // 2024-03-04T05:06:07Z has no fraction, so it is stored with .000.
        assertEquals("[E, http://x/e, Body, 2024-03-04 05:06:07.000]", fields(entries(channelId).get(0)));
        assertEquals("Atom", channelTitle());
        channelId = newChannel("http://rdf");
        refresh(serve("/rdf", String.format(rdf, "", rdfItem), false));
        channelId = newChannel("http://rdf-alternate");
        refresh(serve("/rdf-alternate", String.format(rdf, rdfItem, ""), false));

        // 05:06:07.500+01:00 is 04:06:07.500 UTC. channelId - 1 is the rdf channel inserted just
        // before, because the two inserts get consecutive ids.
        assertEquals("[R, http://x/r, D, 2024-03-04 04:06:07.500]", fields(entries(channelId).get(0)));
        assertEquals("[R, http://x/r, D, 2024-03-04 04:06:07.500]", fields(entries(channelId - 1).get(0)));
        // channelTitle reads channelId, which is now the alternate RDF channel.
        assertEquals("Rdf", channelTitle());
    }

    static String fields(ContentValues row) {
        return List.of(row.getAsString("title"), row.getAsString("link"), row.getAsString("summary"),
                row.getAsString("pubdate")).toString();
    }

    @Test
    public void readsGzipBodyAndFeedWithLateRootTagWithoutMedia() throws Exception {
        StringBuilder padding = new StringBuilder("<!--");
        // The comment grows past 1100 characters, pushing the rss root tag far from the start of
        // the body.
        while (padding.length() < 1100)
            padding.append(" padding");
        // The padding comment replaces the XML declaration; the item has a thumbnail, but no
        // MEDIA_SUPPORT flag is passed.
        String late = String.format(RSS, item("Late", "", "<media:thumbnail url=\"http://x/t.jpg\"/>"))
                .replace("<?xml version=\"1.0\"?>", padding + "-->");

        refresh(serve("/gzip", String.format(RSS, item("Zipped", "", "")), true));
        refresh(serve("/late", late, false));

        List<ContentValues> rows = entries(channelId);
        assertEquals(2, rows.size());
        assertEquals("Late", rows.get(0).getAsString("title"));
        // Without MEDIA_SUPPORT, no thumbnail is stored.
        assertNull(rows.get(0).getAsString("thumb"));
        assertEquals("Zipped", rows.get(1).getAsString("title"));
    }

    @Test
    public void flickrPathFollowsNoRedirectAndPinterestTakesImageFromDescription() throws Exception {
        String feed = serve("/flickr", String.format(RSS, item("Photo", "",
                "<enclosure url=\"http://x/e.jpg\"/><media:content url=\"http://x/p.jpg\"/>")), false);
        // /moved answers 302 with the feed URL as its Location and no body.
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", feed);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        String moved = "http://127.0.0.1:" + server.getAddress().getPort() + "/moved";

        // With FLICKR_ACTIVITY the redirect is not followed, so nothing is stored.
        refresh(moved, "FLICKR_ACTIVITY");
        assertEquals(0, entries(channelId).size());
        refresh(feed, "FLICKR_ACTIVITY");
        // On this path media:content is taken over the enclosure.
        assertEquals("http://x/p.jpg", entries(channelId).get(0).getAsString("media_link"));
        // Without that flag the redirect is followed, and the feed's one entry is stored.
        refresh(moved, "MEDIA_SUPPORT");
        assertEquals(1, entries(channelId).size());

        channelId = newChannel("http://pins");
        refresh(serve("/www.pinterest.com/board.rss", String.format(RSS,
                item("Pin", "", "").replace("About Pin", "&lt;img src=\"http://x/pin.jpg\"&gt; A pin")), false), "MEDIA_SUPPORT");
        assertEquals("http://x/pin.jpg", entries(channelId).get(0).getAsString("thumb"));
    }

    @Test
    public void errorsAreShownAndTheUpdateStillEnds() throws Exception {
        // A well-formed item is followed by an unclosed one, so parsing fails after Kept.
        String broken = serve("/broken", String.format(RSS, item("Kept", "", "") + "<item><title>x</item>"), false);

        refresh(broken, "MEDIA_SUPPORT");
        assertEquals(context.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
        // The entry read before the error is kept.
        assertEquals(1, entries(channelId).size());
        // A .invalid host never resolves, so the fetch fails at lookup; the entry stays despite
        // REMOVE_ITEMS_NOT_IN_FEED.
        refresh("http://feed.invalid/rss", "MEDIA_SUPPORT", "REMOVE_ITEMS_NOT_IN_FEED");
        assertEquals(context.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
        assertEquals(1, entries(channelId).size());

        // Both failing refreshes still send STARTING and PROCESSED for their URL.
        assertEquals(List.of("FEED_STARTING " + broken, "FEED_PROCESSED " + broken,
                "FEED_STARTING http://feed.invalid/rss", "FEED_PROCESSED http://feed.invalid/rss"), broadcasts());
    }

    @Test
    public void destroyStopsParseInProgress() throws Exception {
        final CountDownLatch destroyed = new CountDownLatch(1);
        // Over 2 KB of channel header is sent first, so the parser can start before the rest
        // arrives.
        StringBuilder head = new StringBuilder("<rss><channel><title>T</title>");
        while (head.length() < 2048)
            head.append("<!-- padding -->");
        final byte[] first = head.toString().getBytes(StandardCharsets.UTF_8);
        server.createContext("/slow", exchange -> {
            // A length of 0 makes the response chunked, so the body can arrive in two parts.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(first);
            exchange.getResponseBody().flush();
            try {
                // The item is held back until onDestroy has run.
                destroyed.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            exchange.getResponseBody().write(item("Late", "", "").concat("</channel></rss>").getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        final RssService service = Robolectric.buildIntentService(RssService.class,
                intent("http://127.0.0.1:" + server.getAddress().getPort() + "/slow")).create().get();
        // onHandleIntent runs on its own thread so the test thread can call onDestroy while the
        // parse is blocked.
        Thread worker = new Thread(() -> service.onHandleIntent(intent("http://127.0.0.1:" + server.getAddress().getPort() + "/slow")));
        worker.start();
        Field active = RssService.class.getDeclaredField("activeParser");
        active.setAccessible(true);
        // Polls the static activeParser field until the parse has begun.
        while (active.get(null) == null)
            Thread.sleep(10);

        service.onDestroy();
        destroyed.countDown();
        // The wait is bounded so a stuck worker cannot hang the test.
        worker.join(10000);

        // The item sent after onDestroy is not stored, while the title parsed before it is.
        assertEquals(0, entries(channelId).size());
        assertEquals("T", channelTitle());
    }
}
