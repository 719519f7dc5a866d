/*
 * A QMUILinearLayout set up as a card from XML attributes. Each constructor builds the superclass
 * and then calls init, passing null attributes and style 0 where none are given. init reads the
 * border color, corner radius, shadow alpha and elevation, then applies them to the layout.
 */
package com.telvalix.common.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telvalix.common.R;

/**
 * Description : Card : 独立封装的卡片控件
 * EG:XQMUILinearLayout llTitleLayout =findViewById(R.id.test)
 */
public class XQMUILinearLayout extends QMUILinearLayout {

    public XQMUILinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XQMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XQMUILinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }



    /**
     * Defaults are the white color resource for the border, and 0 for radius, alpha and elevation.
     * The attribute named shadowColor is applied as the border color. The radius type is always 0
     * here, and setRadiusAndShadow then sets the radius again with elevation and alpha.
     */
    public void init(Context context, AttributeSet attrs, int defStyle){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XQMUILinearLayout, defStyle, 0);
        int borderColor = array.getColor(R.styleable.XQMUILinearLayout_card_llyt_shadowColor, ContextCompat.getColor(context, R.color.white));
        int roundRadius = array.getDimensionPixelSize(R.styleable.XQMUILinearLayout_card_llyt_radius, 0);
        float shadowAlpha = array.getFloat(R.styleable.XQMUILinearLayout_card_llyt_shadowAlpha, 0);
        int shadowElevation = array.getDimensionPixelSize(R.styleable.XQMUILinearLayout_card_llyt_shadowElevationDp, 0);

        this.setBorderColor(borderColor);
        this.setRadius(roundRadius, 0);
        this.setRadiusAndShadow(roundRadius, shadowElevation, shadowAlpha);
    }



}
