/*
 * Configures one RSS list screen on top of RSSActivityBase, mostly by returning fixed values: this
 * screen's feed URL and title resources, the RSS content type, the decoration and layout span
 * numbers, its theme and the content activity class. onCreate sets the toolbar title and, if
 * swipe_container exists, makes a pull call refreshFeed(true). startRefreshing and stopRefreshing
 * show or hide that container's spinner, doing nothing when it is absent.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1587497333_6df5112a84 extends RSSActivityBase {
    /**
     * Static and created lazily on the first getItemBindingUtils call, then shared by every
     * instance of this activity.
     */
    private static ItemBindingUtilsImpl itemBindingUtils;
    private static AndromoActivity.ActivityParentChecker parentChecker = new AndromoActivity.ActivityParentChecker();
    /**
     * Nothing here changes it, so isRefreshEnabled returns true and the adapter is built with
     * true.
     */
    private boolean refreshEnabled = true;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Package-visible and not final; getFeedType returns its current value, DEFAULT unless
     * something changes it.
     */
    int feedType = RSSActivityBase.ActivityLayoutConstants.DEFAULT;

    @Override
    protected final int getFeedType() {
        return feedType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1587497333_6df5112a84_rss_feed_url);
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The boolean is copied into the adapter when it is built, so changing refreshEnabled
        // afterwards does not affect that adapter.
        return new RssEntryAdapter(this, this, this, refreshEnabled, "16:9");
    }

    @Override
    protected final String getContentType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss_1587497333_6df5112a84_activity_title);
    }

    @Override
    protected final void stopRefreshing() {
        // Guarded because findViewById in onCreate leaves swipeRefresh null when the layout lacks
        // swipe_container.
        if(swipeRefresh != null) { swipeRefresh.setRefreshing(false); }
    }

    @Override
    protected final void startRefreshing() {
        if(swipeRefresh != null) { swipeRefresh.setRefreshing(true); }
    }

	@Override
    protected float getDecorationSize() {
        return 4;
    }
    
	@Override
    protected int getDecorationType() {
        return 1;
    }

	@Override
	protected boolean getHandleCustomWindowColor() {
	    return false;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
        if(itemBindingUtils == null)
            itemBindingUtils = new ItemBindingUtilsImpl();
	    return itemBindingUtils;
	}

	@Override
    protected int getLayoutColumns() {
        return 4;
    }

	@Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

	@Override
    protected float getLayoutMaxSpanSize() {
        return 0f;
    }
    
	@Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

	@Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

	@Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

	@Override
    protected int getLayoutMinSpans() {
        return 4;
    }

	@Override
    protected int getLayoutStyle() {
        return 0;
    }

	@Override
	public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }

    @Override
    protected final Class<?> getContentActivityClass() { return RSSClassicContentActivity.class; }

    @Override
    protected final Intent createLaunchIntent() { return IntentHelper.createIntent(this, Rss_1587497333_6df5112a84.class); }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public final int getThemeResId() { return R.style.ActivityTheme_Rss_1587497333_6df5112a84; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1587497333_6df5112a84_activity_title);
        // Runs after super.onCreate; when the view is missing, the listener is skipped and a pull
        // gesture triggers no refresh.
        swipeRefresh = findViewById(R.id.swipe_container);
        if(swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Rss_1587497333_6df5112a84.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating before calling super means the base class receives a menu that already holds
        // these items.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }
}
