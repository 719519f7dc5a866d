/*
 * Renders one message record as a list row: a heading picked from the message type, the record's
 * creation date, and the record title as the body text.
 */
package com.telvalix.shrmt.android.ui.mine.cell;

import android.widget.TextView;

import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.common.widget.cell.BaseCell;
import com.telvalix.common.widget.cell.holder.ItemViewHolder;
import com.telvalix.shrmt.R;

public class SystemMsgCell extends BaseCell<SystemMsgCell> {

    public MyMessageList2Vo.RecordsBean myMessage;

    public SystemMsgCell(MyMessageList2Vo.RecordsBean bean) {
        super(R.layout.item_cell_system_msg);
        this.myMessage = bean;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        TextView tvTitle = holder.findViewById(R.id.tv_title);
        TextView tvTime = holder.findViewById(R.id.tv_time);
        TextView tvContent = holder.findViewById(R.id.tv_content);
        // Type "1" gives the system message heading, "2" the interaction heading and "3" the
        // subscription heading; any other type sets no heading in this method.
        if(myMessage.getMsgType().equals("1")){
            tvTitle.setText("系统消息");
        }else if(myMessage.getMsgType().equals("2")){
            tvTitle.setText("互动消息");
        }else if(myMessage.getMsgType().equals("3")){
            tvTitle.setText("订阅类型消息");
        }
        tvTime.setText(myMessage.getCreateDate());
        // The row body shows the record's title, not its content.
        tvContent.setText(myMessage.getTitle());
    }
}
