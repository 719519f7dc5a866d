/*
 * Shows hot service buttons, each with a title, a summary line and an icon, from a list of
 * ChannelBeanNew. The constructor filters the list before storing it.
 */
package com.telvalix.shrmt.android.ui.service.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;

import java.util.List;

public class RmSHServiceHotAdapter extends BaseRecyclerAdapter<ChannelBeanNew> {
    public RmSHServiceHotAdapter(Context context, List<ChannelBeanNew> channelBeanList) {
        super(context);
        // Entries whose title equals the fixed string are removed in place from the caller's own
        // list before it is kept. The scan starts at index 1, so the first entry is never checked.
        for (int i=1;i<channelBeanList.size();i++){
            if(channelBeanList.get(i).getTitle().equals("住房公积金查询")){
                channelBeanList.remove(i);
            }
        }
        mListData = channelBeanList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_service_hot_btn;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        ChannelBeanNew channelBean = mListData.get(position);

        TextView tv_title = holder.getView(R.id.btn_title);
        tv_title.setText(channelBean.getTitle());
        TextView tv_desc = holder.getView(R.id.btn_desc);
        tv_desc.setText(channelBean.getSummary());

        ImageView iv_icon = holder.getView(R.id.btn_image);
        setImageResource(iv_icon, channelBean.getTitleImageUrl(), R.mipmap.rmsh_icon_placeholder_small);
    }


}
