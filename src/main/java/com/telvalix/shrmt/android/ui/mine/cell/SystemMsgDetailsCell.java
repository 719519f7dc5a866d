/*
 * Renders the detail view of one message record, filling the title and content text views from the
 * record passed to the constructor.
 */
package com.telvalix.shrmt.android.ui.mine.cell;

import android.widget.TextView;

import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.common.widget.cell.BaseCell;
import com.telvalix.common.widget.cell.holder.ItemViewHolder;
import com.telvalix.shrmt.R;

public class SystemMsgDetailsCell extends BaseCell<SystemMsgDetailsCell> {

    private MyMessageList2Vo.RecordsBean recordsBean;

    public SystemMsgDetailsCell(MyMessageList2Vo.RecordsBean recordsBean) {
        super(R.layout.item_cell_system_details_msg);
        this.recordsBean = recordsBean;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        TextView tvTitle = holder.findViewById(R.id.tv_title);
        TextView tvTime = holder.findViewById(R.id.tv_time);
        TextView tvContent = holder.findViewById(R.id.tv_content);
        tvTitle.setText(recordsBean.getTitle());
        // Unlike SystemMsgCell, the body here shows the record's content rather than its title.
        tvContent.setText(recordsBean.getContent());
    }
}
