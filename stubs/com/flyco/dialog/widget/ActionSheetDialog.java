// Stand-in for FlycoDialog_Lib 1.3.x (not served): an iOS-like sheet at the bottom of the screen:
// an optional title over the items, and a separate cancel button under them. An item click goes
// to the listener; cancel closes the sheet.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BottomBaseDialog;

import java.util.ArrayList;

public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {

    private final BaseAdapter mAdapter;
    private final MenuItemAdapter mItemAdapter;
    private int mTitleBgColor = 0xfff2f2f2;
    private String mTitle = "提示";
    private float mTitleHeight = 48;
    private float mTitleTextSize = 17.5f;
    private int mTitleTextColor = 0xff8f8f8f;
    private boolean mIsTitleShow = true;
    private int mLvBgColor = 0xffffffff;
    private float mCornerRadius = 5;
    private int mDividerColor = 0xffd7d7d9;
    private float mDividerHeight = 0.8f;
    private LayoutAnimationController mLayoutAnimation;
    private int mCancelTextColor = 0xff44a2ff;
    private String mCancelText = "取消";
    private float mCancelTextSize = 17.5f;
    private OnOperItemClickL mOnOperItemClickL;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        this(context, new MenuItemAdapter(context, MenuItemAdapter.fromTexts(items)), animateView);
    }

    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> items, View animateView) {
        this(context, new MenuItemAdapter(context, items), animateView);
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context, animateView);
        mAdapter = adapter;
        mItemAdapter = adapter instanceof MenuItemAdapter ? (MenuItemAdapter) adapter : new MenuItemAdapter(context, new ArrayList<>());
        mItemAdapter.textColor = 0xff44a2ff;
        mItemAdapter.textSizeSp = 17.5f;
        mItemAdapter.pressColor = 0xffe5e5e5;
        mItemAdapter.heightPx = dp2px(48);
        mItemAdapter.gravity = Gravity.CENTER;
    }

    public ActionSheetDialog titleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog titleHeight(float titleHeight_DP) {
        mTitleHeight = titleHeight_DP;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float titleTextSize_SP) {
        mTitleTextSize = titleTextSize_SP;
        return this;
    }

    public ActionSheetDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog lvBgColor(int lvBgColor) {
        mLvBgColor = lvBgColor;
        return this;
    }

    public ActionSheetDialog cornerRadius(float cornerRadius_DP) {
        mCornerRadius = cornerRadius_DP;
        return this;
    }

    public ActionSheetDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public ActionSheetDialog dividerHeight(float dividerHeight_DP) {
        mDividerHeight = dividerHeight_DP;
        return this;
    }

    public ActionSheetDialog itemPressColor(int itemPressColor) {
        mItemAdapter.pressColor = itemPressColor;
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemAdapter.textColor = itemTextColor;
        return this;
    }

    public ActionSheetDialog itemTextSize(float itemTextSize_SP) {
        mItemAdapter.textSizeSp = itemTextSize_SP;
        return this;
    }

    public ActionSheetDialog itemHeight(float itemHeight_DP) {
        mItemAdapter.heightPx = dp2px(itemHeight_DP);
        return this;
    }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        mLayoutAnimation = animation;
        return this;
    }

    /** The colour of the cancel button's text. */
    public ActionSheetDialog cancelText(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
        return this;
    }

    public ActionSheetDialog cancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float cancelTextSize_SP) {
        mCancelTextSize = cancelTextSize_SP;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    private GradientDrawable roundBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp2px(mCornerRadius));
        return background;
    }

    @Override
    protected View onCreateView() {
        int margin = dp2px(8);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(roundBackground(mLvBgColor));
        sheet.setClipToOutline(true);
        if (mIsTitleShow) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(mTitleTextColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
            title.setBackgroundColor(mTitleBgColor);
            title.setGravity(Gravity.CENTER);
            sheet.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(mTitleHeight)));
            View line = new View(mContext);
            line.setBackgroundColor(mDividerColor);
            sheet.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Math.max(1, dp2px(mDividerHeight))));
        }
        ListView listView = new ListView(mContext);
        listView.setAdapter(mAdapter);
        listView.setDivider(new ColorDrawable(mDividerColor));
        listView.setDividerHeight(Math.max(1, dp2px(mDividerHeight)));
        listView.setCacheColorHint(0);
        if (mLayoutAnimation != null) listView.setLayoutAnimation(mLayoutAnimation);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) mOnOperItemClickL.onOperItemClick(parent, view, position, id);
        });
        sheet.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mContext);
        cancel.setText(mCancelText);
        cancel.setTextColor(mCancelTextColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCancelTextSize);
        cancel.setGravity(Gravity.CENTER);
        StateListDrawable cancelBackground = new StateListDrawable();
        cancelBackground.addState(new int[]{android.R.attr.state_pressed}, roundBackground(mItemAdapter.pressColor));
        cancelBackground.addState(new int[]{}, roundBackground(mLvBgColor));
        cancel.setBackground(cancelBackground);
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mItemAdapter.heightPx);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);
        return root;
    }
}
