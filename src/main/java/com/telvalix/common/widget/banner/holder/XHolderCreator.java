package com.telvalix.common.widget.banner.holder;

/**
 * Description: Holder创建接口
 */
public interface XHolderCreator<VH extends XViewHolder> {
    /**
     * 创建ViewHolder
     *
     * @return
     */
    VH createViewHolder();
}
