/*
 * Recycler view that shows an inflated icon-and-text hint layout as its empty view, styled from
 * XML attributes for the hint text, icon and text colour.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.R;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.EmptyRecyclerView;

public class XEmptyRecyclerView extends EmptyRecyclerView {

    private int mDrawableId;
    private int mHintColor;
    private String mHint;
    private ImageView mIv_icon;
    private TextView mTv_value_hint;

    public XEmptyRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public XEmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XEmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with no parent and handed to setEmptyView; the child views are looked up first
        // so the attribute values can be applied to them below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_layout_hint_1, null, false);
        mIv_icon = view.findViewById(R.id.iv_icon);
        mTv_value_hint = view.findViewById(R.id.tv_value_hint);
        setEmptyView(view);
        // The icon and grey colour defaults apply only when attrs is non-null; from the code-only
        // constructor both fields stay 0 and are applied as 0.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XEmptyRecyclerView, 0, 0);
            mHint = array.getString(R.styleable.XEmptyRecyclerView_refresh_hint);
            mDrawableId = array.getResourceId(R.styleable.XEmptyRecyclerView_refresh_hint_img, R.drawable.common_icon_prompt);
            mHintColor = array.getColor(R.styleable.XEmptyRecyclerView_refresh_hint_color, UIHelper.getColor(getContext(), R.color.color_text_666666));

        }
        // A missing or empty hint keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mHint)) {
            mTv_value_hint.setText(mHint);
        }
        mTv_value_hint.setTextColor(mHintColor);
        mIv_icon.setImageResource(mDrawableId);
    }
}
