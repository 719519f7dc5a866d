/*
 * TextView that starts ellipsized at COLLAPSED_LINES lines and switches on each click between that
 * limit and no limit. All three constructors call init, so the ellipsis, line limit and click
 * listener are set however the view is created.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Description: 可展开/收起的文本,点击切换
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * 收起时显示的行数
     */
    private static final int COLLAPSED_LINES = 3;

    private boolean mIsExpanded = false;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            mIsExpanded = !mIsExpanded;
            // Integer.MAX_VALUE lifts the line cap, so the end ellipsis no longer cuts the text.
            setMaxLines(mIsExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
