/*
 * Lists channel names, one text row per Channel.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Channel;
import com.telvalix.shrmt.R;

public class RmShHomeChannelAdapter extends BaseRecyclerAdapter<Channel> {

    /**
     * The constructor sets no data, so mListData must be filled through the base adapter before
     * any rows bind.
     */
    public RmShHomeChannelAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_channel;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        Channel channel = mListData.get(position);
        TextView tvChannel = holder.getView(R.id.tv_channel);
        tvChannel.setText(getValue(channel.getName()));
    }
}
