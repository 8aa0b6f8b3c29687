package com.ixlerel.dev20707.app690517;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * The colour that the context's theme gives the attribute.
     */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references down to the final value, so data is the colour itself.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
