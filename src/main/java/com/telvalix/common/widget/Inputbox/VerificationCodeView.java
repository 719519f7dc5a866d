/*
 * Code-entry widget that draws six boxed cells and lays a transparent EditText over them to take
 * the keyboard input. Each text change flows through the TextWatcher into mInputContent,
 * showContent puts one character in each cell, and the optional InputCompleteListener hears about
 * deletions and about reaching the full length. The cells never hold input themselves;
 * getInputContent returns the last text the watcher saw.
 */
package com.telvalix.common.widget.Inputbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvalix.common.R;

/**
 * Description: 验证码(邀请码)输入框,每格一个字符
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * 输入的位数
     */
    private static final int CODE_NUMBER = 6;

    private TextView[] mTextViews;
    private EditText mEditText;
    /**
     * Mirrors the EditText after the last change; it starts empty so the first keystroke counts as
     * growth, not deletion.
     */
    private String mInputContent = "";
    private InputCompleteListener mInputCompleteListener;

    public VerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cells and the EditText share this height, so the invisible field covers the row of
        // cells exactly.
        int boxSize = dp2px(44);
        int textColor = ContextCompat.getColor(context, R.color.widgets_code_text);
        int strokeColor = ContextCompat.getColor(context, R.color.widgets_code_box);

        //格子
        LinearLayout llytBoxes = new LinearLayout(context);
        llytBoxes.setOrientation(LinearLayout.HORIZONTAL);
        mTextViews = new TextView[CODE_NUMBER];
        for (int i = 0; i < CODE_NUMBER; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable box = new GradientDrawable();
            box.setCornerRadius(dp2px(4));
            box.setStroke(dp2px(1), strokeColor);
            textView.setBackground(box);
            // Width 0 with weight 1 splits the row equally among the cells on any screen width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxSize, 1);
            lp.setMargins(dp2px(4), 0, dp2px(4), 0);
            llytBoxes.addView(textView, lp);
            mTextViews[i] = textView;
        }
        addView(llytBoxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //透明的输入框盖在格子上,接收输入
        mEditText = new EditText(context);
        // No background, transparent text and no cursor hide the EditText while it still takes
        // focus and taps over the cells.
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The LengthFilter caps the text at CODE_NUMBER characters, so showContent never has more
        // characters than cells.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_NUMBER)});
        LayoutParams etLp = new LayoutParams(LayoutParams.MATCH_PARENT, boxSize);
        addView(mEditText, etLp);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old value tells deletion from growth: going from 4 to 3 characters fires
                // deleteContent, reaching 6 fires inputComplete, and growth below six or a
                // same-length replacement below six fires nothing.
                String oldContent = mInputContent;
                mInputContent = s.toString();
                // Cells are refreshed before the listener check, so the display updates even when
                // no listener is set.
                showContent();
                if (mInputCompleteListener == null) {
                    return;
                }
                if (mInputContent.length() < oldContent.length()) {
                    //删除
                    mInputCompleteListener.deleteContent();
                } else if (mInputContent.length() == CODE_NUMBER) {
                    //输入完成
                    mInputCompleteListener.inputComplete();
                }
            }
        });
    }

    /**
     * 把输入的字符逐个显示到格子里
     */
    private void showContent() {
        for (int i = 0; i < CODE_NUMBER; i++) {
            // For content "12", cells 0 and 1 show 1 and 2, and cells 2 to 5 are cleared.
            mTextViews[i].setText(i < mInputContent.length() ? String.valueOf(mInputContent.charAt(i)) : "");
        }
    }

    /**
     * 获取输入的内容
     *
     * @return
     */
    public String getInputContent() {
        return mInputContent;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.mInputCompleteListener = inputCompleteListener;
    }

    private int dp2px(float dp) {
        // applyDimension returns a float and the cast truncates it, e.g. 44dp at density 2.75
        // gives 121 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 输入监听
     */
    public interface InputCompleteListener {
        /**
         * 输入满位数
         */
        void inputComplete();

        /**
         * 删除了字符
         */
        void deleteContent();
    }
}
