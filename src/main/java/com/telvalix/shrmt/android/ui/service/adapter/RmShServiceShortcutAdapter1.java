/*
 * Shows web shortcut entries as image-only items, binding each ContentBean's icon into a
 * background image view.
 */
package com.telvalix.shrmt.android.ui.service.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;

public class RmShServiceShortcutAdapter1 extends BaseRecyclerAdapter<ServiceJsonBean.ContentBean> {

    /**
     * No data is taken here, so the list must be filled later through the base adapter before
     * anything is shown.
     */
    public RmShServiceShortcutAdapter1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_service_1;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        ServiceJsonBean.ContentBean webShortcut = mListData.get(position);

        ImageView iv_bg = holder.getView(R.id.iv_bg);
        setImageResource(iv_bg, webShortcut.getIcon(), R.mipmap.rmsh_icon_placeholder_vedio);
    }

}
