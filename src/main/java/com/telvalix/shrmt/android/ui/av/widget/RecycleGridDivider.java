/*
 * Leaves a gap of mSpace pixels to the right of and below every list item, and paints those gaps
 * in one solid color beneath the items.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表分割线:每个条目右侧和下方留出space像素,并用color填充
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint;

    /**
     * @param space 分割线宽度(像素)
     * @param color 分割线颜色
     */
    public RecycleGridDivider(int space, int color) {
        this.mSpace = space;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, including the last column and row; left and top stay 0.
        outRect.set(0, 0, mSpace, mSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added, so the strips start past the item's layout margins. Example: left
            // 0, top 0, right 100, bottom 50, no margins, space 2 draws (100,0,102,52) and
            // (0,50,100,52). The vertical strip runs down to bottom plus space, so it also fills
            // the corner.
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 右侧竖线
            c.drawRect(right, child.getTop(), right + mSpace, bottom + mSpace, mPaint);
            // 下方横线
            c.drawRect(child.getLeft(), bottom, right, bottom + mSpace, mPaint);
        }
    }
}
