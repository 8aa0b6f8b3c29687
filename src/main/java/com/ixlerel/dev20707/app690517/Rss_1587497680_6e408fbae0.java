/*
 * Builds one RSS feed list screen from RSSActivityBase overrides. The feed URL and title are
 * string resources, the grid and decoration values are constants, and entries are drawn by a
 * RssEntryAdapter. onCreate ties the swipe container's pull gesture, when that view exists, to
 * refreshFeed(true). startRefreshing and stopRefreshing control its spinner.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1587497680_6e408fbae0 extends RSSActivityBase {
    /**
     * Static: every instance of this activity shares it, and it is null until getItemBindingUtils
     * first fills it.
     */
    private static ItemBindingUtilsImpl itemBindingUtils;

    private static AndromoActivity.ActivityParentChecker reachabilityHelper = new AndromoActivity.ActivityParentChecker();

    /**
     * Not final, so getFeedType returns whatever the field holds when asked.
     */
    int feedType = RSSActivityBase.ActivityLayoutConstants.DEFAULT;
    /**
     * Null when the layout lacks swipe_container; the start and stop refresh methods check for
     * that.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean pullToRefreshEnabled = true;


    @Override
    protected final int getFeedType() {
        return feedType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1587497680_6e408fbae0_rss_feed_url);
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Passes the activity three times, then the same flag isRefreshEnabled returns, then the
        // aspect string.
        return new RssEntryAdapter(this, this, this, pullToRefreshEnabled, "16:9");
    }

    @Override
    protected final String getContentType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() { return getString(R.string.Rss_1587497680_6e408fbae0_activity_title); }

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
        // The first call from any instance creates the object; all later calls return it
        // unchanged.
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
        // Returns the activity_000_classes array, the same resource the sibling Rss_ activities
        // use.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getContentActivityClass() { return RSSClassicContentActivity.class; }

    @Override
    protected final Intent createLaunchIntent() {
        return IntentHelper.createIntent(this, Rss_1587497680_6e408fbae0.class);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityHelper.isReachable(this, "material");
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1587497680_6e408fbae0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1587497680_6e408fbae0_activity_title);
        // Looked up after super.onCreate; if the id is absent, findViewById returns null and the
        // listener is not attached.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Qualified with the outer class because this, inside the anonymous listener,
                    // names the listener itself.
                    Rss_1587497680_6e408fbae0.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflation comes first so the base class sees these items; its return value decides
        // whether the menu shows.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only delegates, as do onResume and onSaveInstanceState; no field of this class goes into
        // the bundle.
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
        // Uses rss_main, the layout that must contain swipe_container for pull-to-refresh to be
        // wired.
        setContentView(R.layout.rss_main);
    }
}
