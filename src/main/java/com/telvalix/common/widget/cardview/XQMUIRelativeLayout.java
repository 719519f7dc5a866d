/*
 * A QMUIRelativeLayout set up as a card from XML attributes. Each constructor builds the
 * superclass and then calls init, passing null attributes and style 0 where none are given. init
 * reads the border color, corner radius, shadow alpha and elevation, then applies them to the
 * layout.
 */
package com.telvalix.common.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.telvalix.common.R;

/**
 * Description : Card : 独立封装的卡片控件
 * EG:XQMUIRelativeLayout rlTitleLayout =findViewById(R.id.test)
 */
public class XQMUIRelativeLayout extends QMUIRelativeLayout {

    public XQMUIRelativeLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XQMUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XQMUIRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }



    /**
     * Defaults are the white color resource for the border, and 0 for radius, alpha and elevation.
     * The attribute named shadowColor is applied as the border color. Unlike the frame and linear
     * variants, no separate setRadius call is made; only setRadiusAndShadow sets the radius.
     */
    public void init(Context context, AttributeSet attrs, int defStyle){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XQMUIRelativeLayout, defStyle, 0);
        int borderColor = array.getColor(R.styleable.XQMUIRelativeLayout_card_rl_shadowColor, ContextCompat.getColor(context, R.color.white));
        int roundRadius = array.getDimensionPixelSize(R.styleable.XQMUIRelativeLayout_card_rl_radius, 0);
        float shadowAlpha = array.getFloat(R.styleable.XQMUIRelativeLayout_card_rl_shadowAlpha, 0);
        int shadowElevation = array.getDimensionPixelSize(R.styleable.XQMUIRelativeLayout_card_rl_shadowElevationDp, 0);

        this.setBorderColor(borderColor);
        this.setRadiusAndShadow(roundRadius, shadowElevation, shadowAlpha);
    }

}
