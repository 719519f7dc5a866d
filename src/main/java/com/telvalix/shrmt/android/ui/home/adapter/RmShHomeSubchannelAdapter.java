/*
 * Shows a list of subchannels, one row each, with only the channel name bound to tv_channel.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

public class RmShHomeSubchannelAdapter extends BaseRecyclerAdapter<ModuleBeanNew> {

    public RmShHomeSubchannelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_subchannel;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        ModuleBeanNew channel = mListData.get(position);
        TextView tvChannel = holder.getView(R.id.tv_channel);
        // The name goes through the base class's getValue before it is shown.
        tvChannel.setText(getValue(channel.getChannelName()));
    }
}
