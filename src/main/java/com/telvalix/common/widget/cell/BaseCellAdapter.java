/*
 * RecyclerView adapter for mixed cell types. getItemViewType returns each cell's layout id,
 * onCreateViewHolder inflates that id, and onBindViewHolder hands the holder to the cell so it
 * binds itself. One list holds the rows. The replace and add methods change that list and notify
 * the RecyclerView only when asked to. All rows share a single click listener, which is read when
 * the click happens.
 */
package com.telvalix.common.widget.cell;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvalix.common.widget.cell.holder.ItemViewHolder;
import com.telvalix.common.widget.cell.interfaces.ICellClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 多种cell混排的adapter,每种cell的布局id即viewType
 */
public class BaseCellAdapter<C extends BaseCell> extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<C> mItems = new ArrayList<>();
    private ICellClickListener mOnCellClickListener;

    @Override
    public int getItemViewType(int position) {
        // Because the view type is a layout id, onCreateViewHolder receives a layout resource as
        // viewType and can inflate it with no lookup table.
        return mItems.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the view itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        C cell = mItems.get(position);
        cell.bind(holder, position);
        // The click listener is reset on every bind. It reads the row's position when the click
        // happens, not the bound position, because rows may have moved since binding.
        holder.itemView.setOnClickListener(v -> {
            if (mOnCellClickListener != null) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or the data changed without a layout pass;
                // such a click is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The clicked cell goes in as the only element of the listener's varargs
                    // array.
                    mOnCellClickListener.onItemClick(v, adapterPosition, mItems.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 替换全部数据
     *
     * @param items
     * @param notify 是否刷新
     */
    public void replaceItems(List<C> items, boolean notify) {
        // The list is cleared before the null check, so passing null empties the adapter.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // With notify false, the caller has to notify the RecyclerView itself before the next
        // layout, or the new count will not match what it has on screen.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     *
     * @param items
     * @param notify 是否刷新
     */
    public void addItems(List<C> items, boolean notify) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The start index is taken before appending. For example, 5 existing rows plus 3 new ones
        // gives notifyItemRangeInserted(5, 3).
        int start = mItems.size();
        mItems.addAll(items);
        if (notify) {
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * 追加一条
     *
     * @param item
     * @param notify 是否刷新
     */
    public void addItem(C item, boolean notify) {
        mItems.add(item);
        if (notify) {
            // The new item is the last one, so its index is size - 1.
            notifyItemInserted(mItems.size() - 1);
        }
    }

    /**
     * Passing null turns clicks off, because each click reads this field at the time it happens.
     */
    public void setOnCellClickListener(ICellClickListener onCellClickListener) {
        this.mOnCellClickListener = onCellClickListener;
    }
}
