package com.ixlerel.dev20707.app690517;

import android.content.Context;
import android.content.Intent;

public final class IntentHelper {
    private IntentHelper() {
    }

    /**
     * An intent that opens the given screen.
     */
    public static Intent createIntent(Context context, Class<?> activityClass) {
        // An explicit intent, so only that class receives it.
        return new Intent(context, activityClass);
    }
}
