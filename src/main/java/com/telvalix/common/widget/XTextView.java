/*
 * TextView whose typeface comes from an asset font file, named either by the ft_fonts XML
 * attribute read in init or by a later setTypeface(String) call; the font is loaded through
 * FontCache.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.telvalix.common.R;
import com.telvalix.common.utils.blankj.StringUtils;

/**
 * Description: 可设置字体(assets)的TextView
 */
public class XTextView extends AppCompatTextView {

    public XTextView(Context context) {
        super(context);
        init(context, null);
    }

    public XTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTextView);
        String font = ta.getString(R.styleable.XTextView_ft_fonts);
        // A missing attribute gives a null string, which setTypeface ignores, so the view keeps
        // its default typeface.
        setTypeface(font);
        ta.recycle();
    }

    /**
     * 设置字体
     *
     * @param font assets下的字体文件
     */
    public void setTypeface(final String font) {
        if (StringUtils.isNotBlank(font)) {
            Typeface typeface = FontCache.getTypeface(font, getContext());
            // Font padding is turned off whenever a name is given, even when FontCache returns
            // null for an asset it could not load.
            setIncludeFontPadding(false);
            setTypeface(typeface);
        }
    }
}
