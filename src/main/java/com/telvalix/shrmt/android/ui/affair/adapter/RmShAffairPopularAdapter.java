/*
 * Fills a grid of AffairJsonBean.ContentBean cells with a name, an info line and an icon loaded
 * through GlideUtils, and hides divider lines by position. The divider rules assume two cells per
 * row: odd positions form the right column, and the last two positions form the bottom row.
 */
package com.telvalix.shrmt.android.ui.affair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;

public class RmShAffairPopularAdapter extends BaseRecyclerAdapter<AffairJsonBean.ContentBean> {

    public RmShAffairPopularAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_affair_1;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        AffairJsonBean.ContentBean shortcut = mListData.get(position);
        TextView tv_value1 = holder.getView(R.id.tv_value1);
        tv_value1.setText(getValue(shortcut.getName()));

        TextView tv_value2 = holder.getView(R.id.tv_value2);
        tv_value2.setText(getValue(shortcut.getInfo()));

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        GlideUtils.loadImage(context, shortcut.getIcon(), iv_icon);

        //如果是最后一排，隐藏最下横线
        if(position==(mListData.size()-1) || position==(mListData.size()-2)){
            View view_line_horizontal = holder.getView(R.id.view_line_horizontal);
            view_line_horizontal.setVisibility(View.GONE);
        }else{
            // Visibility is reset here because a recycled holder may still have the line hidden
            // from an earlier bottom-row position.
            holder.getView(R.id.view_line_horizontal).setVisibility(View.VISIBLE);
        }
        //将mListData的每一项转换成2位一组，如果是最后一个，隐藏右边的分割线
        if((position+1) % 2 == 0){
            View view_line_vertical = holder.getView(R.id.view_line_vertical);
            view_line_vertical.setVisibility(View.GONE);
        }else{
            holder.getView(R.id.view_line_vertical).setVisibility(View.VISIBLE);
        }



    }

}
