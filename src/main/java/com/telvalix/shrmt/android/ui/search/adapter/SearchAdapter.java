/*
 * Shows search results as a list: for each row, the base recycler adapter inflates the item layout
 * returned by getLayoutId, and bindViewHolder fills that row's title and display date from the
 * Content at the same position.
 */
package com.telvalix.shrmt.android.ui.search.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;

public class SearchAdapter extends BaseRecyclerAdapter<Content> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_search_xw_wutu;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, final int position) {
        // mListData is inherited from BaseRecyclerAdapter, so the position must be within its
        // bounds.
        Content content = mListData.get(position);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(content.getTitle());
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(content.getDisplayDate());
    }

}
