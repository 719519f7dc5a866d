// Stand-in for FlycoDialog_Lib 1.3.x (not served): a centred dialog with a title bar over a list
// of items (texts, menu items or the caller's adapter); clicking an item closes it.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

public class NormalListDialog extends BaseDialog<NormalListDialog> {

    private final BaseAdapter mAdapter;
    private final MenuItemAdapter mItemAdapter;
    private boolean mIsTitleShow = true;
    private String mTitle = "提示";
    private int mTitleBgColor = 0xff303030;
    private float mTitleTextSize = 16.5f;
    private int mTitleTextColor = 0xffffffff;
    private int mLvBgColor = 0xffffffff;
    private float mCornerRadius = 5;
    private int mDividerColor = 0xffdddddd;
    private float mDividerHeight = 0.8f;
    private LayoutAnimationController mLayoutAnimation;

    public NormalListDialog(Context context, String[] items) {
        this(context, new MenuItemAdapter(context, MenuItemAdapter.fromTexts(items)));
    }

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
        this(context, new MenuItemAdapter(context, items));
    }

    public NormalListDialog(Context context, BaseAdapter adapter) {
        super(context);
        mAdapter = adapter;
        mItemAdapter = adapter instanceof MenuItemAdapter ? (MenuItemAdapter) adapter : new MenuItemAdapter(context, new ArrayList<>());
        mItemAdapter.textColor = 0xff303030;
        mItemAdapter.textSizeSp = 15;
        mItemAdapter.pressColor = 0xffcfcfcf;
        mItemAdapter.heightPx = dp2px(48);
        mItemAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
    }

    public NormalListDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalListDialog titleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }

    /** A size of 0 or less keeps the default. */
    public NormalListDialog titleTextSize_SP(float titleTextSize_SP) {
        if (titleTextSize_SP > 0) mTitleTextSize = titleTextSize_SP;
        return this;
    }

    public NormalListDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public NormalListDialog lvBgColor(int lvBgColor) {
        mLvBgColor = lvBgColor;
        return this;
    }

    public NormalListDialog cornerRadius(float cornerRadius_DP) {
        mCornerRadius = cornerRadius_DP;
        return this;
    }

    public NormalListDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public NormalListDialog dividerHeight(float dividerHeight_DP) {
        mDividerHeight = dividerHeight_DP;
        return this;
    }

    public NormalListDialog itemPressColor(int itemPressColor) {
        mItemAdapter.pressColor = itemPressColor;
        return this;
    }

    public NormalListDialog itemTextColor(int itemTextColor) {
        mItemAdapter.textColor = itemTextColor;
        return this;
    }

    public NormalListDialog itemTextSize(float itemTextSize_SP) {
        mItemAdapter.textSizeSp = itemTextSize_SP;
        return this;
    }

    /** Extra padding (px) around each item's text. */
    public NormalListDialog setItemExtraPadding(int left, int top, int right, int bottom) {
        mItemAdapter.extraLeft = left;
        mItemAdapter.extraTop = top;
        mItemAdapter.extraRight = right;
        mItemAdapter.extraBottom = bottom;
        return this;
    }

    public NormalListDialog layoutAnimation(LayoutAnimationController animation) {
        mLayoutAnimation = animation;
        return this;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(mLvBgColor);
        background.setCornerRadius(dp2px(mCornerRadius));
        root.setBackground(background);
        root.setClipToOutline(true);
        if (mIsTitleShow) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(mTitleTextColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
            title.setBackgroundColor(mTitleBgColor);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setPadding(dp2px(18), dp2px(10), dp2px(18), dp2px(10));
            root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ListView listView = new ListView(mContext);
        listView.setAdapter(mAdapter);
        listView.setDivider(new ColorDrawable(mDividerColor));
        listView.setDividerHeight(Math.max(1, dp2px(mDividerHeight)));
        listView.setCacheColorHint(0);
        if (mLayoutAnimation != null) listView.setLayoutAnimation(mLayoutAnimation);
        // An item click here only closes the dialog, and this stub has no setOnOperItemClickL;
        // FlycoDialog's NormalListDialog instead passes the click to the listener set with
        // setOnOperItemClickL and does not close the dialog itself.
        listView.setOnItemClickListener((parent, view, position, id) -> dismiss());
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
