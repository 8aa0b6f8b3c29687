package com.ixlerel.dev20707.app690517;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over a Cursor: each row becomes a {@link ListItem}, which the screen's
 * {@link ItemBindingUtils} binds into a view of the item layout.
 */
public abstract class CursorListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    protected final ItemLayout layoutConfig;
    /**
     * The list settings, kept with the item layout.
     */
    protected final ItemLayout settings;
    /**
     * Width to height of the item images, such as "16:9".
     */
    private final String imageAspectRatio;
    /**
     * Off by default, so swapCursor redraws the whole list with notifyDataSetChanged.
     */
    protected boolean diffEnabled;
    protected boolean showSmallImages;
    protected boolean showSummary = true;
    private Cursor cursor;

    protected CursorListAdapter(ItemLayout layout, String imageAspectRatio) {
        layoutConfig = settings = layout;
        this.imageAspectRatio = imageAspectRatio;
    }

    public abstract ListItem newItem(Context context, Cursor cursor, int pos);

    protected abstract DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldEntriesCount, int newEntriesCount);

    /**
     * The cursor, moved to the given row.
     */
    public Cursor getCursor(int pos) {
        // Moves the one shared cursor, so a row read earlier through it is no longer current.
        cursor.moveToPosition(pos);
        return cursor;
    }

    /**
     * Shows the rows of the new cursor, through the diff when it is enabled, and closes the old one.
     */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        // The diff is taken before the swap, while the old cursor is still open. A null cursor on
        // either side takes the full refresh.
        DiffUtil.DiffResult diff = diffEnabled && oldCursor != null && newCursor != null
                ? calculateDiff(oldCursor, newCursor, oldCursor.getCount(), newCursor.getCount()) : null;
        cursor = newCursor;
        if (diff != null)
            diff.dispatchUpdatesTo(this);
        else
            notifyDataSetChanged();
        // The adapter owns each cursor it is given and closes the old one only after the views
        // have been told of the change.
        if (oldCursor != null)
            oldCursor.close();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutConfig.layoutResId, parent, false));
        // The ratio must be "w:h" with integer parts, or parsing throws.
        String[] ratio = imageAspectRatio.split(":");
        // The parent must be a RecyclerView laid out by a GridLayoutManager, or the casts throw.
        int spans = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        // A column's width times h/w, truncated at each step: a 1080-pixel list with 3 spans at
        // 16:9 gives 360 * 9 / 16 = 202.
        holder.image.getLayoutParams().height = parent.getWidth() / spans * Integer.parseInt(ratio[1]) / Integer.parseInt(ratio[0]);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The item view's context must be an AndromoActivity.
        Context context = holder.itemView.getContext();
        ((AndromoActivity) context).getItemBindingUtils().bind(newItem(context, getCursor(position), position), holder);
    }
}
