/*
 * Binds each Content item into one row of the rmsh_item_affair_3 layout: the title and the release
 * date are always shown, and the author text goes into the area view, which is hidden when there
 * is no author.
 */
package com.telvalix.shrmt.android.ui.affair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.TimeUtils;
import com.telvalix.shrmt.R;

import java.text.SimpleDateFormat;

public class RmShAffairContentAdapter extends BaseRecyclerAdapter<Content> {

    public RmShAffairContentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_affair_3;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        //标题
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(content.getTitle());

        //摘要(变成了地区)
        TextView tvArea = holder.getView(R.id.tv_area);
        // An empty or null author collapses the view with GONE so it takes no space; VISIBLE is
        // set back in the else branch because recycled holders may arrive hidden.
        if (TextUtils.isEmpty(content.getAuthor())) {
            tvArea.setVisibility(View.GONE);
        } else {
            tvArea.setVisibility(View.VISIBLE);
        }
        tvArea.setText(content.getAuthor());

        //时间
        TextView tvDate = holder.getView(R.id.tv_date);
        tvDate.setVisibility(View.VISIBLE);
        // Formats the release date as four-digit year, month and day joined by dashes; a new
        // formatter is built on every bind.
        tvDate.setText(TimeUtils.date2String(content.getReleaseDate(), new SimpleDateFormat("yyyy-MM-dd")));

    }

}
