/*
 * Builds one RSS list screen by overriding RSSActivityBase hooks with this screen's feed URL,
 * title, theme, rss_main layout, RssEntryAdapter and fixed grid values. After super.onCreate,
 * onCreate finds the swipe container and routes a pull gesture to refreshFeed(true), while
 * startRefreshing and stopRefreshing only set that container's spinner state. Entries are opened
 * in RSSClassicContentActivity. Every instance shares a static parent checker and a lazily created
 * ItemBindingUtilsImpl.
 */
package com.ixlerel.dev20707.app690517;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1587497433_a864ada450  extends RSSActivityBase {
  
  /**
   * One static checker for all instances, used only by isParentReachable.
   */
  private static AndromoActivity.ActivityParentChecker navigationHelper = new AndromoActivity.ActivityParentChecker();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Rss_1587497433_a864ada450_activity_title);
    // May be null if rss_main lacks swipe_container, and each later use of refreshLayout guards
    // against that.
    refreshLayout = findViewById(R.id.swipe_container);
    if (refreshLayout != null) {
      refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public final void onRefresh() {
          // The gesture only starts the load. The spinner stays shown until stopRefreshing sets it
          // off.
          Rss_1587497433_a864ada450.this.refreshFeed(true);
        }
      });
    }
  }
  @Override
  protected void setContentView() {
    // The layout has to provide swipe_container for the pull gesture to be wired in onCreate.
    setContentView(R.layout.rss_main);
  }

  private SwipeRefreshLayout refreshLayout;
  
  @Override
  protected final String getFeedUrl() {
    return getString(R.string.Rss_1587497433_a864ada450_rss_feed_url);
  }
  
  @Override
  protected final boolean isRefreshEnabled() {
    return refreshEnabled;
  }
  /**
   * Nothing here changes it, so isRefreshEnabled and the adapter both see true.
   */
  private boolean refreshEnabled = true;
  
  @Override
  protected final Class<?> getContentActivityClass() {
    return RSSClassicContentActivity.class;
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    // Passes the activity for three constructor arguments, followed by the refresh flag and the
    // fixed string "16:9".
    return new RssEntryAdapter(this, this, this, refreshEnabled, "16:9");
  }
  @Override
  protected final String getContentType() {
    return "RSS";
  }
  @Override
  protected final int getFeedType() {
    return listType;
  }
  /**
   * Package-private and kept at DEFAULT, it is returned as the feed type.
   */
  int listType = RSSActivityBase.ActivityLayoutConstants.DEFAULT;
  
  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Rss_1587497433_a864ada450_activity_title);
  }
  
  @Override
  protected final void stopRefreshing() {
    // Does nothing when refreshLayout is null, whether onCreate has not run yet or the layout has
    // no container.
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }
  
  @Override
  protected final void startRefreshing() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(true);
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds rss_list_options_menu items, then lets the base class decide whether the menu is
    // displayed.
    getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  private static ItemBindingUtilsImpl sharedBindingUtils;
  @Override
  public ItemBindingUtils getItemBindingUtils() {
    // Lazy creation on first use. The static instance is then shared by every instance of this
    // class for the life of the process.
    if (sharedBindingUtils == null) {
      sharedBindingUtils = new ItemBindingUtilsImpl();
    }
    return sharedBindingUtils;
  }
  @Override
  protected int getLayoutColumns() {
    // Constant grid parameters consumed by the base class, which defines their units.
    return 4;
  }
  @Override
  protected boolean getLayoutMatchNaturalSpanSize() {
    return true;
  }
  @Override
  protected float getLayoutMaxSpanSize() {
    return 0;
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
  public String[] getParentClassNamesArray() {
    // Looks the parent class names up in resources on every call.
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  @Override
  protected int getLayoutStyle() {
    return 0;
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
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  @Override
  public void onResume() {
    super.onResume();
  }
  
  @Override
  protected final Intent createLaunchIntent() {
    // The intent points back at this class, so a relaunch returns to this feed.
    return IntentHelper.createIntent(this, Rss_1587497433_a864ada450.class);
  }
  @Override
  protected boolean isParentReachable() {
    // The string "material" goes unchanged to the static checker.
    return navigationHelper.isReachable(this, "material");
  }
  
  @Override
  public final int getThemeResId() {
    // Theme, title and feed URL resources all carry this class's name as their key.
    return R.style.ActivityTheme_Rss_1587497433_a864ada450;
  }
}
