/*
 * Lets DiffUtil compare an old and a new cursor row by row. Items match by their _id column, and
 * contents match when every column reads the same as a string. Each call moves both cursors, so
 * their positions are not kept between calls.
 */
package com.ixlerel.dev20707.app690517;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

/**
 * Compares the rows of two cursors of the same columns: rows with the same _id are the same item,
 * and unchanged when every column is equal.
 */
public class CursorDiffCallback extends DiffUtil.Callback {
    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int oldCount;
    private final int newCount;

    public CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int oldCount, int newCount) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.oldCount = oldCount;
        this.newCount = newCount;
    }

    @Override
    public int getOldListSize() {
        return oldCount;
    }

    @Override
    public int getNewListSize() {
        return newCount;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return id(oldCursor, oldPosition) == id(newCursor, newPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        oldCursor.moveToPosition(oldPosition);
        newCursor.moveToPosition(newPosition);
        // Columns are counted on the old cursor and read by index from both, so the two must share
        // their column order; TextUtils.equals counts a null on both sides as equal.
        for (int i = 0; i < oldCursor.getColumnCount(); i++) {
            if (!TextUtils.equals(oldCursor.getString(i), newCursor.getString(i)))
                return false;
        }
        return true;
    }

    private static long id(Cursor cursor, int position) {
        cursor.moveToPosition(position);
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }
}
