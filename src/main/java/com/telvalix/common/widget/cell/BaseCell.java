/*
 * Base row type for BaseCellAdapter: each cell carries one layout resource id that the adapter
 * uses both as the view type and as the layout to inflate, and the cell binds its own data.
 */
package com.telvalix.common.widget.cell;

import com.telvalix.common.widget.cell.holder.ItemViewHolder;

/**
 * Description: BaseCellAdapter的一行,自带布局并自己绑定数据
 */
public abstract class BaseCell<C extends BaseCell> {

    /**
     * 布局id,同时作为adapter的viewType
     */
    private final int mLayoutId;

    public BaseCell(int layoutId) {
        this.mLayoutId = layoutId;
    }

    /**
     * Two cell classes with the same layout id share view type and recycled holders, so each must
     * bind any layout of that id.
     */
    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    public abstract void bind(ItemViewHolder holder, int position);
}
