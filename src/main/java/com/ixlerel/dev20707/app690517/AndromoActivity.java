package com.ixlerel.dev20707.app690517;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The base of the app's screens: the parent screen that Up returns to, and the binder of their
 * list items.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * The class names that this screen's parent may have.
     */
    public abstract String[] getParentClassNamesArray();

    /**
     * Binds this screen's list items. CursorListAdapter reaches it by casting each item view's
     * context to AndromoActivity.
     */
    public abstract ItemBindingUtils getItemBindingUtils();

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes to the first parent screen that resolves. With none, this screen only finishes.
        if (item.getItemId() == android.R.id.home) {
            navigateUp(this, ActivityParentChecker.parentIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to the given screen, closing those above it, and finishes this one.
     */
    static void navigateUp(Activity activity, Intent upIntent) {
        // CLEAR_TOP closes the screens above a running instance of the parent instead of stacking
        // a new copy on top.
        if (upIntent != null)
            activity.startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    /**
     * Finds a screen's parent among the class names that the screen gives.
     */
    public static class ActivityParentChecker {
        /**
         * @param navigationStyle the app's navigation style, "material"
         */
        public boolean isReachable(Activity activity, String navigationStyle) {
            // Throws ClassCastException for an activity that is not an AndromoActivity.
            return parentIntent((AndromoActivity) activity) != null;
        }

        /**
         * An intent for the first of the parent classes that the app declares, or null.
         */
        static Intent parentIntent(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                Intent intent = new Intent().setClassName(activity, className);
                // Class names that the package manager cannot resolve are skipped, and the array's
                // order sets which parent wins.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null)
                    return intent;
            }
            return null;
        }
    }
}
