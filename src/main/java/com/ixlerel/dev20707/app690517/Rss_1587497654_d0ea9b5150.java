/*
 * Configures a single RSS feed list screen through RSSActivityBase overrides. Feed URL and title
 * come from string resources, grid and decoration settings are constants, and a RssEntryAdapter
 * displays the entries. onCreate finds the swipe container, if present, and makes its pull gesture
 * call refreshFeed(true). startRefreshing and stopRefreshing then show or hide its spinner.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1587497654_d0ea9b5150 extends RSSActivityBase {
    /**
     * Static, so one object is shared across all instances; it is null until the first
     * getItemBindingUtils call.
     */
    private static ItemBindingUtilsImpl itemBindingUtils;

    private static AndromoActivity.ActivityParentChecker reachabilityHelper = new AndromoActivity.ActivityParentChecker();

    /**
     * Mutable, so getFeedType returns the value held at the moment of the call.
     */
    int feedType = RSSActivityBase.ActivityLayoutConstants.DEFAULT;
    /**
     * Remains null if onCreate finds no swipe_container, so both refresh methods guard against
     * null.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean pullToRefreshEnabled = true;


    @Override
    protected final int getFeedType() {
        return feedType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1587497654_d0ea9b5150_rss_feed_url);
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The activity fills the first three arguments; the fourth is the flag also returned by
        // isRefreshEnabled, and the last is the aspect string.
        return new RssEntryAdapter(this, this, this, pullToRefreshEnabled, "16:9");
    }

    @Override
    protected final String getContentType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() { return getString(R.string.Rss_1587497654_d0ea9b5150_activity_title); }

    @Override
    protected final void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected float getDecorationSize() { return 4.00f; }

    @Override
    protected int getDecorationType() { return 1; }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Built on the first call, then reused by every later call from any instance because the
        // field is static.
        if (itemBindingUtils == null) {
            itemBindingUtils = new ItemBindingUtilsImpl();
        }
        return itemBindingUtils;
    }

    @Override
    protected int getLayoutColumns() { return 4; }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() { return true; }

    @Override
    protected float getLayoutMaxSpanSize() { return 0.00f; }

    @Override
    protected int getLayoutMaxSpansLandscape() { return 5; }

    @Override
    protected int getLayoutMaxSpansPortrait() { return 4; }

    @Override
    protected float getLayoutMinSpanSize() { return 180.00f; }

    @Override
    protected int getLayoutMinSpans() { return 4; }

    @Override
    protected int getLayoutStyle() { return 0; }

    @Override
    public String[] getParentClassNamesArray() {
        // Reads the activity_000_classes array resource, which each sibling Rss_ activity reads as
        // well.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getContentActivityClass() { return RSSClassicContentActivity.class; }

    @Override
    protected final Intent createLaunchIntent() {
        return IntentHelper.createIntent(this, Rss_1587497654_d0ea9b5150.class);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityHelper.isReachable(this, "material");
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1587497654_d0ea9b5150;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1587497654_d0ea9b5150_activity_title);
        // Done after super.onCreate; when no view has this id, findViewById gives null and no
        // listener is set.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Needs the outer-class qualifier, since a bare this inside the anonymous
                    // class is the listener.
                    Rss_1587497654_d0ea9b5150.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // These items are added before the base class runs, and the super result controls whether
        // the menu is displayed.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore, resume and save just delegate; no field of this class is saved or restored
        // here.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        // Selects rss_main, which must include swipe_container for the refresh gesture to be
        // hooked up.
        setContentView(R.layout.rss_main);
    }
}
