/*
 * Shows web shortcut entries as rows with a name and an icon. It uses the same item layout as
 * RmSHServiceAdapter but binds from ServiceJsonBean.ContentBean.
 */
package com.telvalix.shrmt.android.ui.service.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;

public class RmShServiceShortcutAdapter2 extends BaseRecyclerAdapter<ServiceJsonBean.ContentBean> {

    public RmShServiceShortcutAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_service_2;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        ServiceJsonBean.ContentBean shortcut = mListData.get(position);

        TextView tv_title = holder.getView(R.id.tv_title);
        // The name goes through the base adapter's getValue before display, whereas
        // RmSHServiceAdapter sets its title directly.
        tv_title.setText(getValue(shortcut.getName()));

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        setImageResource(iv_icon, shortcut.getIcon(), R.mipmap.rmsh_icon_placeholder_vedio);
    }

}
