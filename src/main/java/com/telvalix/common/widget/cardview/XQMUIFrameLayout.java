/*
 * A QMUIFrameLayout set up as a card from XML attributes. Each constructor builds the superclass
 * and then calls init, passing null attributes and style 0 where none are given. init reads the
 * border color, corner radius, radius type, shadow alpha and elevation, then applies them to the
 * layout.
 */
package com.telvalix.common.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.telvalix.common.R;

/**
 * Description : Card : 独立封装的卡片控件
 * EG:XQMUIFrameLayout flTitleLayout =findViewById(R.id.test)
 */
public class XQMUIFrameLayout extends QMUIFrameLayout {

    public XQMUIFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XQMUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XQMUIFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }



    /**
     * Defaults are the white color resource for the border, and 0 for radius, alpha, elevation and
     * radius type. The attribute named shadowColor is applied as the border color. setRadius with
     * the radius type runs first; setRadiusAndShadow then sets the radius again, together with
     * elevation and alpha.
     */
    public void init(Context context, AttributeSet attrs, int defStyle){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XQMUIFrameLayout, defStyle, 0);
        int borderColor = array.getColor(R.styleable.XQMUIFrameLayout_card_fl_shadowColor, ContextCompat.getColor(context, R.color.white));
        int roundRadius = array.getDimensionPixelSize(R.styleable.XQMUIFrameLayout_card_fl_radius, 0);
        float shadowAlpha = array.getFloat(R.styleable.XQMUIFrameLayout_card_fl_shadowAlpha, 0);
        int shadowElevation = array.getDimensionPixelSize(R.styleable.XQMUIFrameLayout_card_fl_shadowElevationDp, 0);
        int radiusType = array.getInt(R.styleable.XQMUIFrameLayout_card_fl_radius_type, 0);
        this.setBorderColor(borderColor);
        this.setRadius(roundRadius, radiusType);
        this.setRadiusAndShadow(roundRadius, shadowElevation, shadowAlpha);
    }
}
