/*
 * Shows a list of ChannelBeanNew items as rows, each with its title text and an icon loaded from
 * its title image URL.
 */
package com.telvalix.shrmt.android.ui.service.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;

import java.util.List;

public class RmSHServiceAdapter extends BaseRecyclerAdapter<ChannelBeanNew> {
    public RmSHServiceAdapter(Context context, List<ChannelBeanNew> channelBeanList) {
        super(context);
        // The given list is stored by reference, not copied, so later changes by the caller show
        // up on the next bind.
        mListData = channelBeanList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_service_2;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        ChannelBeanNew channelBean = mListData.get(position);

        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(channelBean.getTitle());

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        setImageResource(iv_icon, channelBean.getTitleImageUrl(), R.mipmap.rmsh_icon_placeholder_small);
    }

}
