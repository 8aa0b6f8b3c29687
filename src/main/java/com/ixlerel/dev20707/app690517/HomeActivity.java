/*
 * Lists the app's own screens whose manifest parent is this class, showing each one's label, and
 * starts the tapped one by its class name. The screens list and the titles are filled in the same
 * order, so a list position indexes both.
 */
package com.ixlerel.dev20707.app690517;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's home screen, activity 000: lists the screens whose parent it is in the manifest,
 * the feed screens, by their titles, and opens the one tapped.
 */
public class HomeActivity extends ListActivity {
    private final List<ActivityInfo> screens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<CharSequence> titles = new ArrayList<>();
        try {
            // GET_ACTIVITIES is what fills the activities array. Not finding the app's own package
            // is treated as a state error, not a case to handle.
            for (ActivityInfo screen : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (getClass().getName().equals(screen.parentActivityName)) {
                    screens.add(screen);
                    titles.add(screen.loadLabel(getPackageManager()));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View item, int position, long id) {
        startActivity(new Intent().setClassName(this, screens.get(position).name));
    }
}
