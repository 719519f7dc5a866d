/*
 * Lets this alpha-press text view use a custom font, named by the ft_fonts attribute or by a call
 * to setTypeface(String) in code. The typeface is loaded through FontCache, and font padding is
 * turned off only when a font name is given.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.telvalix.common.R;
import com.telvalix.common.utils.blankj.StringUtils;

public class XQMUIAlphaTextView extends QMUIAlphaTextView {
    public XQMUIAlphaTextView(Context context) {
        super(context);
        init(context, null);
    }
    public XQMUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public XQMUIAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs){
        // Code-created views pass null attrs; the font entry then reads as absent and no font is
        // applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTextView);
        String font = ta.getString(R.styleable.XTextView_ft_fonts);
        setTypeface(font);
        // Recycled right after the single read, since the typed array is not used again.
        ta.recycle();
    }

    /**
     * A blank or missing name leaves the current typeface and padding unchanged.
     */
    public void setTypeface(final String font){
        if(StringUtils.isNotBlank(font)){
            Typeface typeface = FontCache.getTypeface(font, getContext());
            setIncludeFontPadding (false);
            setTypeface(typeface);
        }
    }
}
