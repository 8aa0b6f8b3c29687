/*
 * Sets up one RSS feed list screen by overriding the hooks of RSSActivityBase. The feed URL and
 * title come from string resources, the grid and decoration settings are fixed constants, and a
 * RssEntryAdapter shows the entries. onCreate looks up the swipe container and, if it exists,
 * wires the pull gesture to refreshFeed(true). startRefreshing and stopRefreshing then turn that
 * view's spinner on and off.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1587497596_dd8ff118e9 extends RSSActivityBase {
    /**
     * Static, so one object serves every instance of this activity; it stays null until
     * getItemBindingUtils first runs.
     */
    private static ItemBindingUtilsImpl itemBindingUtils;

    private static AndromoActivity.ActivityParentChecker reachabilityHelper = new AndromoActivity.ActivityParentChecker();

    /**
     * Not final, so getFeedType returns whatever this field holds when it is called.
     */
    int feedType = RSSActivityBase.ActivityLayoutConstants.DEFAULT;
    /**
     * Stays null if onCreate finds no swipe_container view; startRefreshing and stopRefreshing
     * check for that before touching it.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean pullToRefreshEnabled = true;


    @Override
    protected final int getFeedType() {
        return feedType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1587497596_dd8ff118e9_rss_feed_url);
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Passes this activity as each of the first three constructor arguments, followed by the
        // refresh flag, which isRefreshEnabled also returns, and the aspect string.
        return new RssEntryAdapter(this, this, this, pullToRefreshEnabled, "16:9");
    }

    @Override
    protected final String getContentType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() { return getString(R.string.Rss_1587497596_dd8ff118e9_activity_title); }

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
        // Created on the first call and reused by later calls from any instance, because the field
        // is static.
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
        // Reads activity_000_classes, the same array resource that each sibling Rss_ activity here
        // reads.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getContentActivityClass() { return RSSClassicContentActivity.class; }

    @Override
    protected final Intent createLaunchIntent() {
        return IntentHelper.createIntent(this, Rss_1587497596_dd8ff118e9.class);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityHelper.isReachable(this, "material");
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1587497596_dd8ff118e9;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1587497596_dd8ff118e9_activity_title);
        // Looked up after super.onCreate; if no view has this id, findViewById returns null and no
        // listener is attached.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Qualified with the outer class because, inside the anonymous listener, a
                    // bare this would be the listener.
                    Rss_1587497596_dd8ff118e9.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are inflated before delegating, so the base class sees them; its return value
        // decides whether the menu is shown.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore, resume and save only delegate; this class puts none of its own fields into the
        // bundle.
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
        // The no-argument hook picks rss_main, which must contain swipe_container for
        // pull-to-refresh to be wired up.
        setContentView(R.layout.rss_main);
    }
}
