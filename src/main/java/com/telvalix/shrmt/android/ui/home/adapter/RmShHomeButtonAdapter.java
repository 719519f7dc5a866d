/*
 * Shows channel buttons, each with a title and an icon loaded from the item's image URL, from a
 * list given at construction.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;

import java.util.List;

public class RmShHomeButtonAdapter extends BaseRecyclerAdapter<ChannelBeanNew> {

    public RmShHomeButtonAdapter(Context context, List<ChannelBeanNew> channelBeanList) {
        super(context);
        // The caller's list is kept by reference, so later changes the caller makes to that list
        // show up on the next bind.
        mListData = channelBeanList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_home_button;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        ChannelBeanNew channelBean = mListData.get(position);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(channelBean.getTitle());
        ImageView iv_icon=holder.getView(R.id.iv_icon);
        // The small placeholder mipmap is passed along with the URL for the icon image.
        setImageResource(iv_icon,channelBean.getTitleImageUrl(),R.mipmap.rmsh_icon_placeholder_small);

    }
}
