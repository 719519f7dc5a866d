/*
 * Frame layout that wraps an inflated layout holding an EmptyRecyclerView and a tips block. It
 * wires the tips block as the list's empty view and styles its icon and text from the same
 * attributes XEmptyRecyclerView uses. Callers reach the inner list through getEmptyRecyclerView to
 * set its adapter and layout.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.R;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.EmptyRecyclerView;

public class XEmptyRecyclerView1 extends FrameLayout {

    private int mDrawableId;
    private int mHintColor;
    private String mHint;
    private ImageView mIv_icon;
    private TextView mTv_value_hint;
    private EmptyRecyclerView mEmptyRecyclerView;

    public XEmptyRecyclerView1(Context context) {
        super(context);
        init(context, null);
    }

    public XEmptyRecyclerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XEmptyRecyclerView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_layout_recyclerview_2, null, false);

        View rl_tips = view.findViewById(R.id.rl_tips);
        mEmptyRecyclerView = view.findViewById(R.id.emptyRecyclerView);
        mIv_icon = view.findViewById(R.id.iv_icon);
        mTv_value_hint = view.findViewById(R.id.tv_value_hint);
        // Registers the tips block found in the same inflated layout as the inner list's empty
        // view.
        mEmptyRecyclerView.setEmptyView(rl_tips);
        // Without attrs the hint text stays as in the layout, and icon and colour stay 0, since
        // defaults are read only from the TypedArray.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XEmptyRecyclerView, 0, 0);
            mHint = array.getString(R.styleable.XEmptyRecyclerView_refresh_hint);
            mDrawableId = array.getResourceId(R.styleable.XEmptyRecyclerView_refresh_hint_img, R.drawable.common_icon_prompt);
            mHintColor = array.getColor(R.styleable.XEmptyRecyclerView_refresh_hint_color, UIHelper.getColor(context, R.color.color_text_666666));

        }
        if (!TextUtils.isEmpty(mHint)) {
            mTv_value_hint.setText(mHint);
        }
        mTv_value_hint.setTextColor(mHintColor);
        mIv_icon.setImageResource(mDrawableId);
        // Attached last, after all children are configured, as the only child this frame adds.
        addView(view);
    }

    public EmptyRecyclerView getEmptyRecyclerView() {
        return mEmptyRecyclerView;
    }
}
