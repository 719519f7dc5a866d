/*
 * Image view that switches between a selected and an unchecked look, each made of a drawable
 * resource plus a tint colour taken from XML attributes or setters. It also fades its alpha when
 * pressed or disabled through a lazily created QMUI alpha helper. Construction shows the unchecked
 * look, and setSelectionType later swaps both drawable and tint at once. The setters only store
 * values, so they take effect on the next setSelectionType call.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.qmuiteam.qmui.alpha.QMUIAlphaViewHelper;
import com.telvalix.common.R;

// 自定义ImageView，集选择和未选择组件一体
public class XColorFilterImgView extends AppCompatImageView {

    private QMUIAlphaViewHelper mAlphaViewHelper;
    /**
     * Holds a colour value read with getColor, not a resource id; both colour fields use 0 to mean
     * unset, so a fully transparent colour cannot be chosen at construction.
     */
    private int mSelectionColorId;
    private int mUncheckedColorId;

    /**
     * Drawable resource ids for the two looks; 0 means none was given.
     */
    private int mSelectionDrawableId;
    private int mUncheckedDrawableId;

    public XColorFilterImgView(Context context) {
        super(context);
        init(context, null);
    }

    public XColorFilterImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XColorFilterImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
     }

    /**
     * Reads both looks from XML when attrs exist, then shows only the unchecked one, skipping each
     * part that is 0; the selected values wait for setSelectionType.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XColorFilterImgView, 0, 0);
            mSelectionDrawableId = array.getResourceId(R.styleable.XColorFilterImgView_x_img_view_selection_drawable, 0);
            mUncheckedDrawableId = array.getResourceId(R.styleable.XColorFilterImgView_x_img_view_unchecked_drawable, 0);
            mSelectionColorId = array.getColor(R.styleable.XColorFilterImgView_x_img_view_selection_color, 0);
            mUncheckedColorId = array.getColor(R.styleable.XColorFilterImgView_x_img_view_unchecked_color, 0);
        }

        if (0 != mUncheckedDrawableId) {
            setImageResource(mUncheckedDrawableId);
        }

        if (0 != mUncheckedColorId) {
            setColorFilter(mUncheckedColorId);
        }

    }

    /**
     * Created on first use, so setPressed and setEnabled work without an explicit
     * setAlphaViewHelper call; a helper set later replaces it for all following calls.
     */
    private QMUIAlphaViewHelper getAlphaViewHelper() {
        if (mAlphaViewHelper == null) {
            mAlphaViewHelper = new QMUIAlphaViewHelper(this);
        }
        return mAlphaViewHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    /**
     * 设置按下时是否根据 alpha 值做改变
     *
     * @param changeAlphaWhenPress
     */
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    /**
     * 设置 disable 时是否根据 alpha 值做改变
     *
     * @param changeAlphaWhenDisable
     */
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    public void setAlphaViewHelper(QMUIAlphaViewHelper alphaViewHelper) {
        mAlphaViewHelper = alphaViewHelper;
    }

    public int getSelectionDrawableId() {
        return mSelectionDrawableId;
    }

    /**
     * Setters for the four look values only store them; nothing redraws until the next
     * setSelectionType.
     */
    public void setSelectionDrawableId(int selectionDrawableId) {
        mSelectionDrawableId = selectionDrawableId;
    }

    public int getUncheckedDrawableId() {
        return mUncheckedDrawableId;
    }

    public void setUncheckedDrawableId(int uncheckedDrawableId) {
        mUncheckedDrawableId = uncheckedDrawableId;
    }

    public int getSelectionColorId() {
        return mSelectionColorId;
    }

    public void setSelectionColorId(int selectionColorId) {
        mSelectionColorId = selectionColorId;
    }

    public int getUncheckedColorId() {
        return mUncheckedColorId;
    }

    public void setUncheckedColorId(int uncheckedColorId) {
        mUncheckedColorId = uncheckedColorId;
    }

    /**
     * Unlike init, applies both values even when 0; for example setSelectionType(true) with no
     * selection colour set passes 0 to setColorFilter.
     */
    public void setSelectionType(boolean isSelection) {
        int drawableId = isSelection ? mSelectionDrawableId:  mUncheckedDrawableId;
        int colorId = isSelection ? mSelectionColorId  : mUncheckedColorId;
        this.setImageResource(drawableId);
        this.setColorFilter(colorId);
    }
}
