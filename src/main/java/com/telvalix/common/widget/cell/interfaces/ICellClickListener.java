package com.telvalix.common.widget.cell.interfaces;

import android.view.View;

import com.telvalix.common.widget.cell.BaseCell;

/**
 * Description: cell的点击回调
 */
public interface ICellClickListener {
    /**
     * 点击某一行
     *
     * @param view      被点击的行
     * @param position  行的位置
     * @param baseCells 被点击的cell
     */
    void onItemClick(View view, int position, BaseCell... baseCells);
}
