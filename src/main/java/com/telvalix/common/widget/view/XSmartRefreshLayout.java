/*
 * SmartRefreshLayout that builds its own EmptyRecyclerView in every constructor and adds it as a
 * full-size child, so layouts do not declare the list. Callers get it through
 * getEmptyRecyclerView.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;

/**
 * Description: 自带列表(EmptyRecyclerView)的刷新布局
 */
public class XSmartRefreshLayout extends SmartRefreshLayout {

    private EmptyRecyclerView mEmptyRecyclerView;

    public XSmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // init runs after super in each of the three constructors, so the list is created
        // whichever constructor is used to build the layout.
        mEmptyRecyclerView = new EmptyRecyclerView(context);
        addView(mEmptyRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public EmptyRecyclerView getEmptyRecyclerView() {
        return mEmptyRecyclerView;
    }
}
