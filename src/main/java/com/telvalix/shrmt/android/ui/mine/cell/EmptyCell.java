/*
 * Shows a placeholder list row whose hint text can be replaced by an optional message, the first
 * constructor argument if any is given.
 */
package com.telvalix.shrmt.android.ui.mine.cell;

import android.text.TextUtils;
import android.widget.TextView;

import com.telvalix.common.widget.cell.BaseCell;
import com.telvalix.common.widget.cell.holder.ItemViewHolder;
import com.telvalix.shrmt.R;

public class EmptyCell extends BaseCell<EmptyCell> {

    private String msg = "";

    public EmptyCell(String... args) {
        super(R.layout.item_cell_empty);
        if (args.length > 0) {
            msg = args[0];
        }
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        TextView tvValueHint = holder.findViewById(R.id.tv_value_hint);
        // A missing or empty message leaves the hint text set in the layout as it is.
        if (!TextUtils.isEmpty(msg)) {
            tvValueHint.setText(msg);
        }
    }
}
