package com.ixlerel.dev20707.app690517;

import android.support.v7.graphics.Palette;

/**
 * Receives the Palette that a {@link PaletteTarget} has loaded.
 */
public interface PaletteListener {
    void onPaletteReady(Palette palette);
}
