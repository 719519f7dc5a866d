/*
 * Binds AffairJsonBean.ContentBean items into rmsh_item_affair_2 rows, loading the icon with a
 * large placeholder and showing the title and info text through getValue.
 */
package com.telvalix.shrmt.android.ui.affair.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;

public class RmShAffairShortcutAdapter extends BaseRecyclerAdapter<AffairJsonBean.ContentBean> {

    public RmShAffairShortcutAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_affair_2;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        AffairJsonBean.ContentBean shortcut = mListData.get(position);

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        // The placeholder image stands in while the icon loads and whenever the icon URL cannot be
        // loaded.
        GlideUtils.loadImageWithPlaceholder(context, shortcut.getIcon(), R.mipmap.rmsh_icon_placeholder_big, iv_icon);

        TextView tv_value1 = holder.getView(R.id.tv_value1);
        tv_value1.setText(getValue(shortcut.getTitle()));

        TextView tv_value2 = holder.getView(R.id.tv_value2);
        tv_value2.setText(getValue(shortcut.getInfo()));

    }

}
