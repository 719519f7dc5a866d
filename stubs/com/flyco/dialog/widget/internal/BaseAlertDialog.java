// Stand-in for FlycoDialog_Lib 1.3.x (not served): an alert dialog with a title, a content text and
// one to three buttons. Button texts, colours and sizes are given left to right. setOnBtnClickL
// with one listener sets the listener of a one-button dialog; with two or three listeners, the
// buttons' listeners left to right. A button without a listener closes the dialog.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

@SuppressWarnings("unchecked")
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {

    protected String mTitle = "温馨提示";
    protected int mTitleTextColor = 0xff333333;
    protected float mTitleTextSize = 17;
    protected boolean mIsTitleShow = true;
    protected int mTitleGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    /** Height (dp) and colour of the line under the title; a height of 0 draws none. */
    protected float mTitleLineHeight;
    protected int mTitleLineColor;
    protected String mContent;
    protected int mContentGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    protected int mContentTextColor = 0xff555555;
    protected float mContentTextSize = 14;
    protected int mBtnNum = 2;
    protected String[] mBtnTexts;
    protected int[] mBtnTextColors;
    protected float[] mBtnTextSizes;
    protected int mBtnPressColor = 0xffe3e3e3;
    protected float mCornerRadius = 3;
    protected int mBgColor = 0xffffffff;
    /** Colour of the lines around and between the buttons; 0 draws none. */
    protected int mDividerColor = 0xffdcdcdc;
    /** Buttons share the width (true) or sit at the right end (false). */
    protected boolean mButtonsFillWidth = true;
    private OnBtnClickL mSingleListener;
    private OnBtnClickL[] mButtonListeners = new OnBtnClickL[0];

    public BaseAlertDialog(Context context) {
        super(context);
    }

    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    public T titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return (T) this;
    }

    public T titleTextSize(float titleTextSize_SP) {
        mTitleTextSize = titleTextSize_SP;
        return (T) this;
    }

    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return (T) this;
    }

    public T content(String content) {
        mContent = content;
        return (T) this;
    }

    public T contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return (T) this;
    }

    public T contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return (T) this;
    }

    public T contentTextSize(float contentTextSize_SP) {
        mContentTextSize = contentTextSize_SP;
        return (T) this;
    }

    /** Number of buttons, 1 to 3. */
    public T btnNum(int btnNum) {
        // The count is clamped into 1 to 3 here, so 0 gives one button and 5 gives three; the
        // library's btnNum throws IllegalStateException for a count outside 1 to 3.
        mBtnNum = Math.max(1, Math.min(3, btnNum));
        return (T) this;
    }

    public T btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return (T) this;
    }

    public T btnTextColor(int... btnTextColors) {
        mBtnTextColors = btnTextColors;
        return (T) this;
    }

    public T btnTextSize(float... btnTextSizes) {
        mBtnTextSizes = btnTextSizes;
        return (T) this;
    }

    public T btnPressColor(int btnPressColor) {
        mBtnPressColor = btnPressColor;
        return (T) this;
    }

    public T cornerRadius(float cornerRadius_DP) {
        mCornerRadius = cornerRadius_DP;
        return (T) this;
    }

    public T bgColor(int bgColor) {
        mBgColor = bgColor;
        return (T) this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        if (onBtnClickLs.length == 1) {
            mSingleListener = onBtnClickLs[0];
        } else {
            mButtonListeners = onBtnClickLs;
        }
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(mBgColor);
        background.setCornerRadius(dp2px(mCornerRadius));
        root.setBackground(background);
        root.setClipToOutline(true);

        if (mIsTitleShow) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(mTitleTextColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
            title.setGravity(mTitleGravity);
            title.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(mTitleLineHeight > 0 ? 15 : 0));
            root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (mTitleLineHeight > 0) {
                addLine(root, mTitleLineColor, LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp2px(mTitleLineHeight)));
            }
        }

        TextView content = new TextView(mContext);
        content.setText(mContent);
        content.setTextColor(mContentTextColor);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        content.setGravity(mContentGravity);
        content.setMinHeight(dp2px(60));
        content.setPadding(dp2px(20), dp2px(15), dp2px(20), dp2px(15));
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        if (mButtonsFillWidth && mDividerColor != 0) {
            addLine(root, mDividerColor, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0 && mButtonsFillWidth && mDividerColor != 0) {
                addLine(buttons, mDividerColor, 1, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            buttons.addView(createButton(i), mButtonsFillWidth
                    ? new LinearLayout.LayoutParams(0, dp2px(45), 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2px(45)));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createButton(final int index) {
        TextView button = new TextView(mContext);
        button.setText(buttonText(index));
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp2px(15), 0, dp2px(15), 0);
        button.setTextColor(mBtnTextColors != null && index < mBtnTextColors.length ? mBtnTextColors[index] : 0xff0086ff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                mBtnTextSizes != null && index < mBtnTextSizes.length ? mBtnTextSizes[index] : 15);
        StateListDrawable pressed = new StateListDrawable();
        pressed.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBtnPressColor));
        pressed.addState(new int[]{}, new ColorDrawable(0));
        button.setBackground(pressed);
        button.setOnClickListener(v -> {
            OnBtnClickL listener = mBtnNum == 1 && mSingleListener != null ? mSingleListener
                    : index < mButtonListeners.length ? mButtonListeners[index] : null;
            if (listener != null) {
                listener.onBtnClick();
            } else {
                dismiss();
            }
        });
        return button;
    }

    private String buttonText(int index) {
        if (mBtnTexts != null && index < mBtnTexts.length) return mBtnTexts[index];
        if (mBtnNum == 1) return "确定";
        if (mBtnNum == 2) return index == 0 ? "取消" : "确定";
        return index == 0 ? "取消" : index == 1 ? "继续" : "确定";
    }

    private void addLine(LinearLayout parent, int color, int width, int height) {
        View line = new View(mContext);
        line.setBackgroundColor(color);
        parent.addView(line, new LinearLayout.LayoutParams(width, height));
    }
}
