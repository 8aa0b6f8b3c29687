/*
 * Sets up one RSS feed list screen by overriding RSSActivityBase hooks. The feed URL and title are
 * read from string resources, the layout and decoration values are constants, and a
 * RssEntryAdapter renders the entries. In onCreate the pull gesture of the swipe container, when
 * that view exists, calls refreshFeed(true). startRefreshing and stopRefreshing switch that view's
 * spinner.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1587497630_bb32f78ecf extends RSSActivityBase {
    /**
     * Static, so all instances of this activity share one object; it is null until
     * getItemBindingUtils first creates it.
     */
    private static ItemBindingUtilsImpl itemBindingUtils;

    private static AndromoActivity.ActivityParentChecker reachabilityHelper = new AndromoActivity.ActivityParentChecker();

    /**
     * Not final, so getFeedType reports the field's current value rather than a fixed constant.
     */
    int feedType = RSSActivityBase.ActivityLayoutConstants.DEFAULT;
    /**
     * Null until onCreate runs, and it stays null when the layout has no swipe_container, which is
     * why the refresh methods check it.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean pullToRefreshEnabled = true;


    @Override
    protected final int getFeedType() {
        return feedType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1587497630_bb32f78ecf_rss_feed_url);
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Hands this activity to the first three parameters, then the same refresh flag that
        // isRefreshEnabled returns and the aspect string.
        return new RssEntryAdapter(this, this, this, pullToRefreshEnabled, "16:9");
    }

    @Override
    protected final String getContentType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() { return getString(R.string.Rss_1587497630_bb32f78ecf_activity_title); }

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
        // Lazy creation: the first call from any instance builds the object, and every later call
        // returns that same one.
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
        // Uses the shared activity_000_classes array, the same resource the sibling Rss_
        // activities read.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getContentActivityClass() { return RSSClassicContentActivity.class; }

    @Override
    protected final Intent createLaunchIntent() {
        return IntentHelper.createIntent(this, Rss_1587497630_bb32f78ecf.class);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityHelper.isReachable(this, "material");
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1587497630_bb32f78ecf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1587497630_bb32f78ecf_activity_title);
        // Runs after super.onCreate; a missing id makes findViewById return null, so the listener
        // is skipped.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // The outer-class qualifier is needed because a bare this here refers to the
                    // anonymous listener.
                    Rss_1587497630_bb32f78ecf.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating before the super call lets the base class see these items; the super result
        // decides whether the menu appears.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // These lifecycle overrides only call super; this class writes none of its own fields to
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
        // Chooses rss_main; pull-to-refresh only gets wired if this layout holds a swipe_container
        // view.
        setContentView(R.layout.rss_main);
    }
}
