/*
 * ViewHolder that caches child views by id, so each id is normally searched in the row's view tree
 * only once per holder.
 */
package com.telvalix.common.widget.cell.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Description: cell的ViewHolder,缓存查找过的子View
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        // A null from the cache means "not cached", so an id missing from the layout is searched
        // again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: if V does not match the real view class, a ClassCastException
        // occurs where the caller assigns the result.
        return (V) view;
    }
}
