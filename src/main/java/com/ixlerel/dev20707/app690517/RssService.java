/*
 * Runs one feed refresh per intent on the IntentService worker thread. It stores the channel's
 * refresh time in shared preferences, broadcasts FEED_STARTING, downloads the URL with HttpClient
 * (unwrapping gzip) and parses it into a FeedWriter between beginUpdate and endUpdate. The general
 * path reads the first bytes to choose RDF, RSS or Atom handlers, while the FLICKR_ACTIVITY path
 * always uses one RSS handler with media on. The static activeParser is shared with onDestroy,
 * which stops a parse by clearing its running flag. Failures become toasts posted through the
 * Handler made in onCreate, and runningFeedCount decides when FEED_PROCESSED is sent.
 */
package com.ixlerel.dev20707.app690517;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

import com.rss.parser.FeedParseException;
import com.rss.parser.FeedParser;
import com.rss.parser.handler.FeedHandler;

public class RssService extends IntentService {
    /**
     * Written by the worker before each parse and read by onDestroy on another thread, so a
     * destroy can stop the parse in progress; null when no parse is tracked.
     */
    private static FeedParser<FeedWriter> activeParser = null;
    /**
     * Raised when a pass starts and lowered after endUpdate; FEED_PROCESSED is sent only when it
     * is back to 0. Being static, it spans service instances in the same process.
     */
    private static int runningFeedCount = 0;
    /**
     * The preferences that hold each channel's last refresh time, keyed by channel id.
     */
    static final String REFRESH_DATES = "com.ixlerel.dev20707.app690517.RssRefreshDates";

    /**
     * Set from each intent that has extras; an intent without extras leaves the previous value,
     * and it stays -1 until the first such intent.
     */
    private long channelId = -1;
    private String url = "";
    /**
     * Held for the service's life, so the Handler is there when a toast is shown.
     */
    private Handler handler = null;
    /**
     * Replaced by a new writer at the start of every pass, on either branch.
     */
    private FeedWriter feedWriter = null;
    private FeedParserFactory feedParsers = new FeedParserFactory();

    public RssService() {
        super("RssService");
    }

    /**
     * Carries the message to the Handler's thread, where Toast.makeText runs with the service as
     * its context.
     */
    final class ToastRunnable implements Runnable {
        String message;

        public ToastRunnable(String message) {
            this.message = message;
        }

        @Override
        public final void run() {
            Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing if the Handler is unset.
     */
    private void showToast(String message) {
        if (handler != null) {
            handler.post(new ToastRunnable(message));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A no-argument Handler binds to the looper of the thread calling onCreate, which is the
        // main thread, so toasts posted from the worker thread in onHandleIntent show there.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Read once, because the worker may clear the field at any moment.
        final FeedParser<FeedWriter> parser = activeParser;
        if (parser != null) {
            // Clearing running is the signal that stops the parse; the worker then reads running
            // as false and leaves parsed false, so no stale items are deleted.
            parser.running = false;
            activeParser = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no extras the whole pass is skipped: no broadcasts, no preference write and no
        // counter change.
        final Bundle extras = intent.getExtras();
        url = "";

        if (extras != null) {
            // Missing keys give 0 for CHANNEL_ID and null for URL; the pinterest check below
            // guards against a null url, but it is still handed to HttpGet.
            channelId = extras.getLong("CHANNEL_ID");
            url = extras.getString("URL");
            final boolean mediaSupport = extras.getBoolean("MEDIA_SUPPORT");
            // When true, the pass takes the fixed-RSS branch below instead of the one that
            // inspects the feed format.
            final boolean isFlickrFeed = extras.getBoolean("FLICKR_ACTIVITY", false);

            // Broadcast a message that service is processing the URL feed
            final Intent bi = new Intent();
            bi.setAction("com.ixlerel.dev20707.app690517.intent.action.FEED_STARTING");
            bi.addCategory("android.intent.category.DEFAULT");
            bi.putExtra("URL", url);
            bi.putExtra("STARTING", true);
            sendBroadcast(bi);

            // Counted only after FEED_STARTING is sent, and lowered again after endUpdate whatever
            // the fetch outcome.
            runningFeedCount++;

            // Taken before any network work; the same value is both the stored refresh time and
            // the cutoff for the stale-item delete.
            final String lastUpdateDate = TimeUtils.currentTimestamp();
            final String feedKey = String.valueOf(channelId);
            // Set only when a parse has read the whole feed, which the stale-item delete needs.
            boolean parsed = false;

            // The refresh time is stored before the download, so it is updated even when the fetch
            // or the parse fails.
            final SharedPreferences refreshDatesPref = getSharedPreferences(REFRESH_DATES, MODE_PRIVATE);
            if (refreshDatesPref != null) {
                final SharedPreferences.Editor editor = refreshDatesPref.edit();
                if (editor != null) {
                    editor.putString(feedKey, lastUpdateDate);
                    editor.commit();
                }
            }

            if (!isFlickrFeed) {
                feedWriter = new FeedWriter(getContentResolver(), channelId, mediaSupport,
                        (url != null && !url.equals("") && url.contains("www.pinterest.com")));
                feedWriter.beginUpdate();

                final String userAgent = "Mozilla/5.0 (com.ixlerel.dev20707.app690517)";
                // The agent is set both as a JVM system property and, below, as this client's
                // http.useragent parameter.
                System.setProperty("httpclient.useragent", userAgent);
                HttpClient client = new DefaultHttpClient();
                HttpParams httpParams = client.getParams();

                try {
                    HttpGet req = new HttpGet(url);
                    // A 10000 ms socket timeout; redirects are followed on this path.
                    httpParams.setParameter("http.socket.timeout", 10000);
                    httpParams.setParameter("http.useragent", userAgent);
                    HttpClientParams.setRedirecting(httpParams, true);
                    HttpResponse resp = client.execute(req);
                    InputStream stream = resp.getEntity().getContent();
                    Header contentEncoding = resp.getFirstHeader("Content-Encoding");
                    // Only a gzip Content-Encoding is unwrapped; any other encoding reaches the
                    // parser as sent.
                    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                        stream = new GZIPInputStream(stream);
                    }
                    PushbackInputStream pushbackInputStream = null;
                    try {
                        // Peek at the start of the stream and push the bytes back before parsing
                        pushbackInputStream = new PushbackInputStream(new RssService.ForwardSkipInputStream(stream), 1024);
                        byte[] peeked = new byte[1024];
                        // Detect the feed format from the first bytes to pick the parsers
                        int size = pushbackInputStream.read(peeked);
                        String charsRead = new String(peeked);
                        boolean hasRDF = charsRead.contains("<rdf:RDF");
                        boolean hasFeed = charsRead.contains("<feed");
                        boolean hasRSS = charsRead.contains("<rss");
                        // Unread the stream for parsing
                        if (size > 0) {
                            pushbackInputStream.unread(peeked, 0, size);
                        }
                        // With no marker found, both the RSS and Atom handlers are tried, but not
                        // RDF.
                        if (!(hasRDF || hasFeed || hasRSS)) {
                            hasRSS = true;
                            hasFeed = true;
                        }

                        // Handlers are added in a fixed order, both RDF forms, then RSS, then
                        // Atom, each only when its marker was set.
                        ArrayList<FeedHandler> handlerList = new ArrayList<>();
                        if (hasRDF) {
                            feedParsers.addHandlers(handlerList, new FeedParserFactory.RdfFormat(), mediaSupport, true);
                            feedParsers.addHandlers(handlerList, new FeedParserFactory.RdfAlternateFormat(), mediaSupport, true);
                        }
                        if (hasRSS) {
                            feedParsers.addHandlers(handlerList, new FeedParserFactory.RssFormat(mediaSupport), mediaSupport, true);
                        }
                        if (hasFeed) {
                            feedParsers.addHandlers(handlerList, new FeedParserFactory.AtomFormat(), mediaSupport, true);
                        }
                        FeedHandler[] handlers = handlerList.toArray(new FeedHandler[handlerList.size()]);
                        // Stored in the static field before parse starts, so onDestroy can reach
                        // it while parse blocks this thread.
                        activeParser = new FeedParser<FeedWriter>(handlers);
                        activeParser.parse(pushbackInputStream, feedWriter);
                        // A parse that onDestroy stopped returns normally but has not read it all.
                        final FeedParser<FeedWriter> parser = activeParser;
                        parsed = parser != null && parser.running;
                    } catch (FeedParseException fpe) {
                        showToast(getString(R.string.error_parsing_xml));
                    } catch (Exception ex) {
                        // Other parsing failures are shown as a parse error too
                        showToast(getString(R.string.error_parsing_xml));
                    } finally {
                        if (pushbackInputStream != null) {
                            pushbackInputStream.close();
                        }
                        stream.close();
                    }
                } catch (UnknownHostException uhe) {
                    // Host lookup failure gets its own message; this catch comes before the
                    // IOException it extends, so it wins.
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    showToast(e.getMessage());
                } catch (IllegalArgumentException iae) {
                    showToast(iae.getMessage());
                } catch (IllegalStateException e) {
                    // Reported with a fixed invalid-URL message rather than the exception's own
                    // text.
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                } finally {
                    // Closes the connection, which the stream's close leaves open or never reaches.
                    client.getConnectionManager().shutdown();
                }
            } else {
                // Flickr path: media support is forced on and the pinterest flag off, whatever the
                // intent says.
                feedWriter = new FeedWriter(getContentResolver(), channelId, true, false);
                feedWriter.beginUpdate();

                // Unlike the general path, the agent is set only as a system property, not as a
                // client parameter, and redirects are turned off below.
                final String userAgent = "com.ixlerel.dev20707.app690517";
                System.setProperty("httpclient.useragent", userAgent);
                HttpClient client = new DefaultHttpClient();
                HttpParams httpParams = client.getParams();

                try {
                    HttpGet req = new HttpGet(url);
                    httpParams.setParameter("http.socket.timeout", 10000);
                    HttpClientParams.setRedirecting(httpParams, false);
                    HttpResponse resp = client.execute(req);
                    InputStream stream = resp.getEntity().getContent();
                    Header contentEncoding = resp.getFirstHeader("Content-Encoding");
                    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                        stream = new GZIPInputStream(stream);
                    }
                    PushbackInputStream pushbackInputStream = null;
                    try {
                        // No bytes are peeked on this path, and the stream is not wrapped in
                        // ForwardSkipInputStream.
                        pushbackInputStream = new PushbackInputStream(stream, 1024);

                        ArrayList<FeedHandler> handlerList = new ArrayList<>();
                        // A single RSS handler with media support on; no format detection is done.
                        feedParsers.addHandlers(handlerList, new FeedParserFactory.RssFormat(true), true, false);
                        FeedHandler[] handlers = handlerList.toArray(new FeedHandler[handlerList.size()]);
                        activeParser = new FeedParser<FeedWriter>(handlers);
                        activeParser.parse(pushbackInputStream, feedWriter);
                        final FeedParser<FeedWriter> parser = activeParser;
                        parsed = parser != null && parser.running;
                    } catch (FeedParseException fpe) {
                        showToast(getString(R.string.error_parsing_xml));
                    } catch (Exception ex) {
                        showToast(getString(R.string.error_parsing_xml));
                    } finally {
                        if (pushbackInputStream != null) {
                            pushbackInputStream.close();
                        }
                        stream.close();
                    }
                } catch (UnknownHostException uhe) {
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    showToast(e.getMessage());
                } catch (IllegalArgumentException iae) {
                    showToast(iae.getMessage());
                } catch (IllegalStateException e) {
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                } finally {
                    // Closes the connection, which the stream's close leaves open or never reaches.
                    client.getConnectionManager().shutdown();
                }

            }
            // Runs after either branch, whether the fetch succeeded or not, closing the update
            // begun above.
            feedWriter.endUpdate();
            runningFeedCount--;

            // Deletes this channel's entries whose last_update is earlier than the timestamp taken
            // at the start of this pass, once the whole feed has been read. This only works if the
            // writer stamps each kept entry with a time not earlier than that one.
            final boolean removeStaleItems = extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
            // Example: a pass that starts at time T and parses fully deletes this channel's
            // entries with last_update below T; a failed or stopped parse deletes nothing.
            if (removeStaleItems && parsed) {
                ContentResolver contentResolver = getContentResolver();
                String whereClause = "channel_id= ? AND last_update < ?";
                String[] whereParams = new String[]{String.valueOf(channelId), lastUpdateDate};
                contentResolver.delete(RssContract.EntryColumns.entriesUri, whereClause, whereParams);
            }

            // With two passes counted, the first to finish lowers the count to 1 and sends
            // nothing; only the last sends FEED_PROCESSED, carrying its own URL.
            if (runningFeedCount == 0) {
                // Broadcast a message that service has processed all URL feeds
                Intent processedIntent = new Intent();
                processedIntent.setAction("com.ixlerel.dev20707.app690517.intent.action.FEED_PROCESSED");
                processedIntent.addCategory("android.intent.category.DEFAULT");
                processedIntent.putExtra("URL", url);
                processedIntent.putExtra("STARTING", false);
                sendBroadcast(processedIntent);
            }

            // Clears the static reference so a later onDestroy does not stop a parser that has
            // already finished.
            if (activeParser != null) {
                activeParser = null;
            }
        }
    }

    static final class ForwardSkipInputStream extends FilterInputStream {
        // Skips forward by reading single bytes when the wrapped stream skips nothing
        public ForwardSkipInputStream(InputStream inputStream) {
            super(inputStream);
        }

        /**
         * Example: skip(10) where the wrapped stream skips 4 and then 0: one byte is read, giving
         * 5, and the loop goes on until 10 or the end of the stream.
         */
        @Override
        public final long skip(long bytesToSkip) throws IOException {
            long bytesSkipped = 0;
            while (bytesSkipped < bytesToSkip) {
                long x = in.skip(bytesToSkip - bytesSkipped);
                if (x == 0L) {
                    // FilterInputStream.read takes one byte from the wrapped stream; -1 ends the
                    // loop, and the shorter count is returned.
                    int forwardSkipBite = read();
                    if (forwardSkipBite < 0) {
                        break;
                    }
                    x = 1L;
                }
                bytesSkipped += x;
            }
            return bytesSkipped;
        }
    }
}
