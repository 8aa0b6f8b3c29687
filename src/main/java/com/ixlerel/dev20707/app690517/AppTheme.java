package com.ixlerel.dev20707.app690517;

/**
 * Holds app-wide settings only; the private constructor keeps it from being instantiated.
 */
public final class AppTheme {
    /**
     * The app's accent colour; 0 leaves each screen the colorPrimary of its theme.
     */
    public static int accentColor;

    private AppTheme() {
    }
}
