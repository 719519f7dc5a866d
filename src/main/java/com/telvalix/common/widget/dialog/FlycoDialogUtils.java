/*
 * Builds configured FlycoDialog widgets from one set of options. A caller fills a Builder through
 * chained setters, calls build(), then calls one create method, which constructs the library
 * dialog and copies across the options that method reads. -1 marks an unset number and null an
 * unset object, so only options the caller touched override the library's own defaults. The two
 * alert-style factories share setDialog, which applies title, content and button options, then
 * setBaseDialog for animations, size scales and cancel flags, and finally wires button clicks to
 * the single OnBtnClick callback. The returned dialog is not shown; the caller shows it.
 */
package com.telvalix.common.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import java.util.ArrayList;

/**
 * 备    注：使用flycodialog封装dialog
 */

public class FlycoDialogUtils {

    /**
     * The Builder is held by reference, so changing its fields after build() also affects dialogs
     * created later from this instance.
     */
    private final Builder mBuilder;

    /**
     * Tells the callback which button was pressed: LEFT and RIGHT come from the two-button
     * handlers in setDialog, CENTRE from the single-button handler.
     */
    public enum EnumBtnType {
        LEFT,
        RIGHT,
        CENTRE
    }

    /**
     * One callback serves every button of an alert dialog, so implementations switch on the type.
     * It runs before the dialog is dismissed.
     */
    public interface OnBtnClick {
        void onClick(EnumBtnType enumBtnType);
    }

    public FlycoDialogUtils(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Normal Dialog
     */
    public NormalDialog createNormalDialog() {
        // Only NormalDialog reads the title line colour, title line height and divider colour
        // here; options it shares with MaterialDialog are applied in setDialog.
        final NormalDialog dialog = new NormalDialog(mBuilder.mContext);

        if (mBuilder.mTitleLineColor != -1)
            dialog.titleLineColor(mBuilder.mTitleLineColor);

        if (mBuilder.mTitleLineHeight != -1)
            dialog.titleLineHeight(mBuilder.mTitleLineHeight);

        if (mBuilder.mDividerColor != -1)
            dialog.dividerColor(mBuilder.mDividerColor);

        //      设置应用的风格
        dialog.style(mBuilder.mStyle);

        // Style has already been applied unconditionally, STYLE_ONE (0) unless setStyle was
        // called. setDialog then applies the shared options and installs the click handlers.
        setDialog(dialog);

        return dialog;
    }

    public MaterialDialog createMaterialDialog() {
        // MaterialDialog receives only the shared options, so the Builder's title line, divider
        // and style values have no effect on it.
        final MaterialDialog dialog = new MaterialDialog(mBuilder.mContext);

        setDialog(dialog);

        return dialog;
    }

    /**
     * 创建对话框
     */
    public NormalListDialog createNormalListDialog() {

        // Item sources are checked in order: items, then mListItem, then mBaseAdapter. With both
        // items and mListItem set, the String[] wins and the list is ignored. At least one source
        // must be set, because every call below dereferences dialog.
        NormalListDialog dialog = null;
        //设置列表
        if (mBuilder.items != null) {
            dialog = new NormalListDialog(mBuilder.mContext, mBuilder.items);
        } else if (mBuilder.mListItem != null) {
            dialog = new NormalListDialog(mBuilder.mContext, mBuilder.mListItem);
        } else if (mBuilder.mBaseAdapter != null) {
            dialog = new NormalListDialog(mBuilder.mContext, mBuilder.mBaseAdapter);
        }
        //设置标题
        dialog.isTitleShow(mBuilder.isTitleShow);
        // A null or empty title leaves the library's default title. The title size goes through
        // titleTextSize_SP, so the builder value is taken as sp.
        if (!TextUtils.isEmpty(mBuilder.mTitle))
            dialog.title(mBuilder.mTitle);
        if (mBuilder.mTitleBgColor != -1)
            dialog.titleBgColor(mBuilder.mTitleBgColor);
        if (mBuilder.mTitleTextSize != -1)
            dialog.titleTextSize_SP(mBuilder.mTitleTextSize);
        if (mBuilder.mTitleTextColor != -1)
            dialog.titleTextColor(mBuilder.mTitleTextColor);

        //设置列表
        if (mBuilder.mLvBgColor != -1)
            dialog.lvBgColor(mBuilder.mLvBgColor);
        if (mBuilder.mCornerRadius != -1)
            dialog.cornerRadius(mBuilder.mCornerRadius);
        if (mBuilder.mDividerColor != -1)
            dialog.dividerColor(mBuilder.mDividerColor);
        if (mBuilder.mDividerHeight != -1)
            dialog.dividerHeight(mBuilder.mDividerHeight);
        if (mBuilder.mItemPressColor != -1)
            dialog.itemPressColor(mBuilder.mItemPressColor);
        if (mBuilder.mItemTextColor != -1)
            dialog.itemTextColor(mBuilder.mItemTextColor);
        if (mBuilder.mItemTextSize != -1)
            dialog.itemTextSize(mBuilder.mItemTextSize);
        // Extra item padding is always passed. All four values default to 0, so an untouched
        // Builder adds no padding.
        dialog.setItemExtraPadding(mBuilder.mItemExtraLeft, mBuilder.mItemExtraTop, mBuilder.mItemExtraRight, mBuilder.mItemExtraBottom);
        //动画
        dialog.layoutAnimation(mBuilder.mLayoutAnimationController);
        // This factory does not apply show/dismiss animations, width/height scales or cancel
        // flags, and it installs no item click handler.
        return dialog;
    }


    /**
     * IOSDialog
     */
    public ActionSheetDialog createActionSheetDialog() {

        // The item source priority is the same as in createNormalListDialog: items, then
        // mListItem, then mBaseAdapter. mAnimateView is passed to whichever constructor runs, and
        // one source must be set before the calls below.
        ActionSheetDialog dialog = null;

        //设置列表
        if (mBuilder.items != null) {
            dialog = new ActionSheetDialog(mBuilder.mContext, mBuilder.items, mBuilder.mAnimateView);
        } else if (mBuilder.mListItem != null) {
            dialog = new ActionSheetDialog(mBuilder.mContext, mBuilder.mListItem, mBuilder.mAnimateView);
        } else if (mBuilder.mBaseAdapter != null) {
            dialog = new ActionSheetDialog(mBuilder.mContext, mBuilder.mBaseAdapter, mBuilder.mAnimateView);
        }

        //标题栏的属性
        if (mBuilder.mTitleBgColor != -1)
            dialog.titleBgColor(mBuilder.mTitleBgColor);
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            dialog.title(mBuilder.mTitle);
        }
        // Only the action sheet reads mTitleHeight.
        if (mBuilder.mTitleHeight != -1)
            dialog.titleHeight(mBuilder.mTitleHeight);
        if (mBuilder.mTitleTextSize != -1)
            dialog.titleTextSize_SP(mBuilder.mTitleTextSize);
        if (mBuilder.mTitleTextColor != -1)
            dialog.titleTextColor(mBuilder.mTitleTextColor);
        dialog.isTitleShow(mBuilder.isTitleShow);

        //列表的属性
        if (mBuilder.mLvBgColor != -1)
            dialog.lvBgColor(mBuilder.mLvBgColor);
        if (mBuilder.mCornerRadius != -1)
            dialog.cornerRadius(mBuilder.mCornerRadius);
        if (mBuilder.mDividerColor != -1)
            dialog.dividerColor(mBuilder.mDividerColor);
        if (mBuilder.mDividerHeight != -1)
            dialog.dividerHeight(mBuilder.mDividerHeight);
        if (mBuilder.mItemPressColor != -1)
            dialog.itemPressColor(mBuilder.mItemPressColor);
        if (mBuilder.mItemTextColor != -1)
            dialog.itemTextColor(mBuilder.mItemTextColor);
        if (mBuilder.mItemTextSize != -1)
            dialog.itemTextSize(mBuilder.mItemTextSize);
        if (mBuilder.mItemHeight != -1)
            dialog.itemHeight(mBuilder.mItemHeight);
        dialog.layoutAnimation(mBuilder.mLayoutAnimationController);

        //取消按钮的属性
        if (mBuilder.mCancelTextColor != -1)
            dialog.cancelText(mBuilder.mCancelTextColor);
        // The cancel text is always applied. It defaults to "取消", and a null passed to
        // setCancelText is handed on as well.
        dialog.cancelText(mBuilder.mCancelText);
        if (mBuilder.mCancelTextSize != -1)
            dialog.cancelTextSize(mBuilder.mCancelTextSize);

        //子项的点击事件
        final ActionSheetDialog finalDialog = dialog;
        // With a listener set, it is wrapped so that the caller's handler runs first and the sheet
        // is then closed through dismiss() and cancel(). Without one, no item handler is installed
        // here.
        if (mBuilder.mOnOperItemClickL != null) {
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mBuilder.mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                    finalDialog.dismiss();
                    finalDialog.cancel();
                }
            });
        }

        //把基类的属性给赋值上
        setBaseDialog(dialog);

        // At this point the base options from setBaseDialog are applied as well.
        return dialog;
    }

    /**
     * 对dialog基类设置
     */
    private void setBaseDialog(BaseDialog dialog) {
        // Both animations are passed even when null, unlike the sentinel-guarded options.
        dialog.showAnim(mBuilder.mShowAnim);
        dialog.dismissAnim(mBuilder.mDismissAnim);
        if (mBuilder.mWidthScale != -1)
            dialog.widthScale(mBuilder.mWidthScale);
        if (mBuilder.mHeightScale != -1)
            dialog.heightScale(mBuilder.mHeightScale);

        // mDialogFlag drives setCancelable and mDialogCancel drives setCanceledOnTouchOutside.
        // Both default to false, so by default neither the back key nor a touch outside closes the
        // dialog.
        dialog.setCancelable(mBuilder.mDialogFlag);
        dialog.setCanceledOnTouchOutside(mBuilder.mDialogCancel);
    }

    //  设置对话框标题，内容，以及按钮文字
    private void setDialog(final BaseAlertDialog dialog) {
        // Shared by NormalDialog and MaterialDialog. The title is set only when non-empty, and
        // each numeric option only when it differs from -1.
        dialog.isTitleShow(mBuilder.isTitleShow);
        if (!TextUtils.isEmpty(mBuilder.mTitle))
            dialog.title(mBuilder.mTitle);

        if (mBuilder.mTitleTextColor != -1) {
            dialog.titleTextColor(mBuilder.mTitleTextColor);
        }

        if (mBuilder.mTitleTextSize != -1) {
            // Unlike the list factories, this uses titleTextSize rather than titleTextSize_SP.
            dialog.titleTextSize(mBuilder.mTitleTextSize);
        }

        if (!TextUtils.isEmpty(mBuilder.mContent))
            dialog.content(mBuilder.mContent);
        if (mBuilder.mContentGravity != -1)
            dialog.contentGravity(mBuilder.mContentGravity);
        if (mBuilder.mContentTextColor != -1)
            dialog.contentTextColor(mBuilder.mContentTextColor);
        if (mBuilder.mContentTextSize != -1)
            dialog.contentTextSize(mBuilder.mContentTextSize);

        if (mBuilder.mBtnNum != -1)
            dialog.btnNum(mBuilder.mBtnNum);
        // Button texts, colours and sizes are each applied only when their array was set. Their
        // lengths are not checked against mBtnNum here.
        if (mBuilder.mBtnTexts != null)
            dialog.btnText(mBuilder.mBtnTexts);

        if (mBuilder.mBtnTextColors != null)
            dialog.btnTextColor(mBuilder.mBtnTextColors);

        if (mBuilder.mBtnTextSizes != null)
            dialog.btnTextSize(mBuilder.mBtnTextSizes);

        if (mBuilder.mBtnPressColor != -1)
            dialog.btnPressColor(mBuilder.mBtnPressColor);

        if (mBuilder.mCornerRadius != -1)
            dialog.cornerRadius(mBuilder.mCornerRadius);

        if (mBuilder.mBgColor != -1)
            dialog.bgColor(mBuilder.mBgColor);

        // Base options are applied before the click listeners are installed.
        setBaseDialog(dialog);
        //  单个按钮的点击事件
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The callback is optional; the dialog is dismissed whether or not one is set.
                if (mBuilder.mOnBtnClick != null)
                    mBuilder.mOnBtnClick.onClick(EnumBtnType.CENTRE);
                dialog.dismiss();
            }
        });
        //  多个按钮的点击事件
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The first handler of the pair reports LEFT and then dismisses.
                        if (mBuilder.mOnBtnClick != null)
                            mBuilder.mOnBtnClick.onClick(EnumBtnType.LEFT);
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The second handler reports RIGHT and then dismisses.
                        if (mBuilder.mOnBtnClick != null)
                            mBuilder.mOnBtnClick.onClick(EnumBtnType.RIGHT);
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Mutable option bag whose fields are public and read directly by the factories. Most setters
     * return this for chaining. setDividerColor and the float setTitleTextSize return void, so a
     * chain ends at them.
     */
    public static class Builder {

        //  Context
        public Context mContext;

        /**
         * The per-button arrays are null until set, and null means the library defaults are kept.
         */
        public float[] mBtnTextSizes;

        public int[] mBtnTextColors;

        public String[] mBtnTexts;

        public String mContent;

        public String mTitle;

        public View mAnimateView;

        public OnBtnClick mOnBtnClick;

        public String[] items;

        public boolean isDimEnabled;

        public BaseAdapter mBaseAdapter;

        public ArrayList<DialogMenuItem> mListItem;

        /**
         * Show and dismiss animations are typed as BounceTopEnter, so only that animation class
         * can be supplied.
         */
        public BounceTopEnter mShowAnim;

        public BounceTopEnter mDismissAnim;

        public LayoutAnimationController mLayoutAnimationController;

        /**
         * Both cancel flags start false; see setBaseDialog.
         */
        public boolean mDialogFlag = false;
        public boolean mDialogCancel = false;
        //  是否显示title
        public boolean isTitleShow = true;

        /**
         * -1 means unset for every int and float option below. An int colour of -1 is 0xFFFFFFFF,
         * opaque white in ARGB, so that exact colour is also treated as unset.
         */
        public int mTitleLineColor = -1;
        public float mTitleLineHeight = -1;

        public int mDividerColor = -1;
        public int mTitleTextColor = -1;
        public float mTitleTextSize = -1;
        public int mContentGravity = -1;
        public int mContentTextColor = -1;
        public float mContentTextSize = -1;

        public int mBtnNum = -1;
        public int mBtnPressColor = -1;
        public float mCornerRadius = -1;
        public int mBgColor = -1;

        public int mTitleBgColor = -1;
        public int mLvBgColor = -1;
        public float mDividerHeight = -1;
        public int mItemPressColor = -1;
        public int mItemTextColor = -1;
        public float mItemTextSize = -1;
        /**
         * The extra paddings default to 0 rather than -1 because they are always applied.
         */
        public int mItemExtraLeft = 0;
        public int mItemExtraTop = 0;
        public int mItemExtraRight = 0;
        public int mItemExtraBottom = 0;
        public float mItemHeight = -1;
        /**
         * Private, yet it is read by the outer class; it can be set only through
         * setOnOperItemClickL.
         */
        private OnOperItemClickL mOnOperItemClickL;
        public String mCancelText = "取消";
        public float mTitleHeight = -1;
        public float mCancelTextSize = -1;
        public int mCancelTextColor = -1;
        public float mWidthScale = -1;
        public float mHeightScale = -1;
        /**
         * Style values handed to NormalDialog.style; mStyle starts at STYLE_ONE.
         */
        public static final int STYLE_TWO = 1;
        public static final int STYLE_ONE = 0;
        public int mStyle = STYLE_ONE;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setTitleLineColor(int color) {
            mTitleLineColor = color;
            return this;
        }

        public Builder setTitleLineHeight(float height_DP) {
            mTitleLineHeight = height_DP;
            return this;
        }

        /**
         * Returns void, so it cannot be chained.
         */
        public void setDividerColor(int dividerColor) {
            mDividerColor = dividerColor;
        }

        /**
         * This float overload returns void. A call with an int argument picks the int overload
         * below, which returns the Builder and can be chained.
         */
        public void setTitleTextSize(float titleTextSize) {
            mTitleTextSize = titleTextSize;
        }

        public Builder(){
        }

        public Builder setOnBtnClick(OnBtnClick onBtnClick) {
            mOnBtnClick = onBtnClick;
            return this;
        }

        public Builder setStyle(int style) {
            mStyle = style;
            return this;
        }

        //  是否显示标题
        public Builder setTitleShow(boolean titleShow) {
            isTitleShow = titleShow;
            return this;
        }
        //  标题
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }
        //  标题的颜色
        public Builder setTitleTextColor(int titleTextColor) {
            mTitleTextColor = titleTextColor;
            return this;
        }
        //  标题文字的大小
        public Builder setTitleTextSize(int titleTextSize) {
            // The int is widened into the float field, so 16 is stored as 16.0f.
            mTitleTextSize = titleTextSize;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }
        public Builder setContentGravity(int contentGravity) {
            mContentGravity = contentGravity;
            return this;
        }
        public Builder setContentTextColor(int contentTextColor) {
            mContentTextColor = contentTextColor;
            return this;
        }
        public Builder setContentTextSize(float contentTextSize) {
            mContentTextSize = contentTextSize;
            return this;
        }

        public Builder setBtnNum(int btnNum) {
            mBtnNum = btnNum;
            return this;
        }

        public Builder setBtnTexts(String... btnTexts) {
            mBtnTexts = btnTexts;
            return this;
        }

        public Builder setBtnTextColors(int... btnTextColors) {
            mBtnTextColors = btnTextColors;
            return this;
        }

        /**
         * Takes a plain array, unlike the varargs text and colour setters.
         */
        public Builder setBtnTextSizes(float[] btnTextSizes) {
            mBtnTextSizes = btnTextSizes;
            return this;
        }

        public Builder setBtnPressColor(int btnPressColor) {
            mBtnPressColor = btnPressColor;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            mCornerRadius = cornerRadius;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            mBgColor = bgColor;
            return this;
        }

        /**
         * Read by setBaseDialog as the setCancelable value.
         */
        public Builder setDialogFlag(boolean flag) {
            mDialogFlag = flag;
            return this;
        }

        /**
         * Read by setBaseDialog as the setCanceledOnTouchOutside value.
         */
        public Builder setDialogCancel(boolean cancel) {
            mDialogCancel = cancel;
            return this;
        }


        public Builder setShowAnim(BounceTopEnter showAnim) {
            mShowAnim = showAnim;
            return this;
        }

        public Builder setDismissAnim(BounceTopEnter dismissAnim) {
            mDismissAnim = dismissAnim;
            return this;
        }

        public Builder setListItem(ArrayList<DialogMenuItem> listItem) {
            mListItem = listItem;
            return this;
        }

        public Builder setItems(String[] items ){
            this.items = items;
            return this;
        }

        public Builder setBaseAdapter(BaseAdapter baseAdapter) {
            mBaseAdapter = baseAdapter;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            mTitleBgColor = titleBgColor;
            return this;
        }

        public Builder setLvBgColor(int lvBgColor) {
            mLvBgColor = lvBgColor;
            return this;
        }

        public Builder setDividerHeight(float dividerHeight) {
            mDividerHeight = dividerHeight;
            return this;
        }

        public Builder setItemPressColor(int itemPressColor) {
            mItemPressColor = itemPressColor;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            mItemTextColor = itemTextColor;
            return this;
        }

        public Builder setItemTextSize(float itemTextSize) {
            mItemTextSize = itemTextSize;
            return this;
        }

        public Builder setItemExtraLeft(int itemExtraLeft) {
            mItemExtraLeft = itemExtraLeft;
            return this;
        }

        public Builder setItemExtraTop(int itemExtraTop) {
            mItemExtraTop = itemExtraTop;
            return this;
        }

        public Builder setItemExtraRight(int itemExtraRight) {
            mItemExtraRight = itemExtraRight;
            return this;
        }

        public Builder setItemExtraBottom(int itemExtraBottom) {
            mItemExtraBottom = itemExtraBottom;
            return this;
        }
        public Builder setLayoutAnimationController(LayoutAnimationController layoutAnimationController) {
            mLayoutAnimationController = layoutAnimationController;
            return this;
        }

        /**
         * Only createActionSheetDialog reads this view.
         */
        public Builder setAnimateView(View animateView) {
            mAnimateView = animateView;
            return this;
        }

        public Builder setItemHeight(float itemHeight) {
            mItemHeight = itemHeight;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
            mOnOperItemClickL = onOperItemClickL;
            return this;
        }

        public Builder setTitleHeight(float titleHeight) {
            mTitleHeight = titleHeight;
            return this;
        }

        public Builder setCancelTextSize(float cancelTextSize) {
            mCancelTextSize = cancelTextSize;
            return this;
        }

        public Builder setWidthScale(float widthScale) {
            mWidthScale = widthScale;
            return this;
        }

        public Builder setHeightScale(float heightScale) {
            mHeightScale = heightScale;
            return this;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            isDimEnabled = dimEnabled;
            return this;
        }

        public Builder setCancelTextColor(int cancelTextColor) {
            mCancelTextColor = cancelTextColor;
            return this;
        }

        public FlycoDialogUtils build() {
            // Each call wraps the same Builder instance rather than a snapshot of it.
            return new FlycoDialogUtils(this);
        }
    }

}
