/*
 * Glide target that receives a decoded Palette and hands it to a PaletteListener. The public
 * constructor sets both requested dimensions to Target.SIZE_ORIGINAL. When Glide calls getSize,
 * the dimensions are checked and passed back through the callback. Glide then calls
 * onResourceReady with the result, which is forwarded to the listener when one is set. Load start
 * and load failure are passed straight to BaseTarget.
 */
package com.ixlerel.dev20707.app690517;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/**
 * A {@link com.bumptech.glide.request.target.Target} to load resources into a {@link Palette}.
 */

public final class PaletteTarget extends BaseTarget<Palette> {
    PaletteListener listener;
	private final int width;
    private final int height;

    /**
     * Requests the source at its original size, which is a value the check in getSize accepts.
     */
    public PaletteTarget(PaletteListener listener) {
        this(listener, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private PaletteTarget(PaletteListener listener, int width,
                          int height) {
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Rejects any size that is neither positive nor SIZE_ORIGINAL before Glide continues; with
        // the public constructor both values are SIZE_ORIGINAL.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
	public final void onResourceReady(Palette palette, GlideAnimation<? super Palette> glideAnimation) {
        // With a null listener the palette is dropped without notice.
        if (listener != null)
            listener.onPaletteReady(palette);
	}

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }
}
