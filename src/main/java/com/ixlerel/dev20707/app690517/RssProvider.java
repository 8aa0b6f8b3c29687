/*
 * Stores feed channels and their entries in a SQLite database and serves them through
 * content-provider calls, where the URI path picks the table. The helper is built in onCreate and
 * opens the database file on first use. Query, insert, update and delete each map their URI
 * through table() and pass the rest to SQLite. Inserting an entry whose channel already holds the
 * same link updates that row instead, so the row keeps its _id across refreshes.
 */
package com.ixlerel.dev20707.app690517;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The content provider behind {@link RssContract}: the channels and their entries, in SQLite. The
 * entries list is the entries table as the feed screens list it, newest first.
 */
public class RssProvider extends ContentProvider {
    /**
     * Created in onCreate; the database file is opened only by the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper databaseHelper;

    @Override
    public boolean onCreate() {
        // Version 1 of rss.db; the onCreate below runs only when the file does not exist yet.
        databaseHelper = new SQLiteOpenHelper(getContext(), "rss.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT)");
                // The UNIQUE pair on channel_id and link makes a repeated insert of the same entry
                // conflict, which insert() turns into an update; two different channels may each
                // hold the same link.
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY, channel_id INTEGER, title TEXT,"
                        + " summary TEXT, pubdate TEXT, link TEXT, thumb TEXT, media_link TEXT, last_update TEXT,"
                        + " UNIQUE (channel_id, link))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        // The whole path must match, so a path with an appended id such as /entries/5 falls to the
        // default branch and throws IllegalArgumentException.
        switch (uri.getPath()) {
            case "/channels":
                return "channels";
            case "/entries":
            // The list path reads the same table as /entries; only query() treats it differently.
            case "/entrieslist":
                return "entries";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A caller's own sort order wins; only a null order on the list URI gets the default. Text
        // order is time order for values such as 2024-02-01 00:00:00.000.
        if (sortOrder == null && uri.equals(RssContract.EntryColumns.entriesListUri))
            sortOrder = "pubdate DESC";
        return databaseHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // With CONFLICT_IGNORE, a UNIQUE clash (a channel url, or an entry's channel and link)
        // returns -1 instead of throwing.
        long id = db.insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // An entry that its channel already holds under the same link is updated in place
        if (id == -1 && values.getAsString("link") != null)
            db.update(table(uri), values, "channel_id=? AND link=?",
                    new String[]{values.getAsString("channel_id"), values.getAsString("link")});
        // Example: re-inserting an entry its channel already holds updates that row and returns a
        // URI ending in -1.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Selection and arguments go straight to SQLite; a null selection updates every row of the
        // table.
        return databaseHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        return databaseHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
