/*
 * Tests PaletteTarget as a Glide target. A palette that finishes loading must reach the listener
 * as the same object, and a size request must be answered with Glide's original-size marker for
 * both width and height.
 */
package com.ixlerel.dev20707.app690517;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaletteTargetTest {
    @Test
    public void deliversLoadedPaletteToListener() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // A solid red 8×8 bitmap is enough to produce a real Palette object; its colours are never
        // checked.
        Palette palette = Palette.from(bitmap).generate();
        final Palette[] received = new Palette[1];
        PaletteTarget target = new PaletteTarget(new PaletteListener() {
            @Override
            public void onPaletteReady(Palette p) {
                received[0] = p;
            }
        });

        // The transition argument is null; only the identity of the delivered palette is asserted.
        target.onResourceReady(palette, null);

        assertSame(palette, received[0]);
    }

    @Test
    public void getSizeHandsOriginalSizeOn() {
        final int[] size = new int[2];
        // The listener is null here because only the size callback is exercised.
        new PaletteTarget(null).getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });

        assertArrayEquals(new int[]{Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL}, size);
    }
}
