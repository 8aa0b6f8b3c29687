/*
 * Reads one entry by the id in its intent and fills the title, date, summary and link views. For
 * Up it passes the parent intent from its extras to the shared navigateUp.
 */
package com.ixlerel.dev20707.app690517;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows one feed entry: its title, date, summary and link. Up returns to the list that opened it.
 */
public class RSSClassicContentActivity extends Activity {
    static final String ENTRY_ID = "ENTRY_ID";
    static final String PARENT_INTENT = "PARENT_INTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);
        // Up shows only when the opener passed an intent to return to.
        getActionBar().setDisplayHomeAsUpEnabled(getIntent().hasExtra(PARENT_INTENT));
        try (Cursor entry = getContentResolver().query(RssContract.EntryColumns.entriesUri,
                new String[]{"title", "pubdate", "summary", "link"}, "_id=?",
                new String[]{String.valueOf(getIntent().getLongExtra(ENTRY_ID, -1))}, null)) {
            if (entry.moveToFirst()) {
                // String.valueOf turns a null title into the text "null" rather than passing null
                // to fromHtml.
                CharSequence title = Html.fromHtml(String.valueOf(entry.getString(0)));
                setTitle(title);
                ((TextView) findViewById(R.id.title)).setText(title);
                // The stored pubdate is parsed back with TimeUtils, and a value it cannot parse
                // leaves the date empty.
                Date date = TimeUtils.parseDate(entry.getString(1));
                ((TextView) findViewById(R.id.date)).setText(date == null ? null : DateFormat.getDateTimeInstance().format(date));
                ((TextView) findViewById(R.id.description)).setText(entry.isNull(2) ? null : Html.fromHtml(entry.getString(2)));
                ((TextView) findViewById(R.id.link)).setText(entry.getString(3));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Without the extra, navigateUp gets null and only finishes this screen.
            AndromoActivity.navigateUp(this, getIntent().<Intent>getParcelableExtra(PARENT_INTENT));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
