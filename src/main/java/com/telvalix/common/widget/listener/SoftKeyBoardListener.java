/*
 * Detects the soft keyboard by checking the window's visible height on every global layout of the
 * activity's decor view. The first layout records a baseline. After that, a drop of more than 200
 * px reports keyBoardShow with the size of the drop, a rise of more than 200 px reports
 * keyBoardHide, and each report moves the baseline. setListener is the only entry point: it builds
 * an instance and then attaches the callback.
 */
package com.telvalix.common.widget.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description: 软键盘弹出/收起的监听,根据页面可见高度的变化判断
 */
public class SoftKeyBoardListener {

    /**
     * 可见高度变化超过该值才认为是键盘弹出/收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    /**
     * 上一次的可见高度
     */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // A baseline of zero means none has been recorded yet, so the first layout only
                // records the height and reports nothing.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // For example, a baseline of 1800 and a current height of 1000 is a drop of 800,
                // which is over 200, so keyBoardShow(800) is called and the baseline becomes 1000.
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    //键盘弹出
                    if (mOnSoftKeyBoardChangeListener != null) {
                        mOnSoftKeyBoardChangeListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves only when a change passes the threshold, so several small
                    // changes add up against the old baseline until together they exceed 200.
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    //键盘收起
                    if (mOnSoftKeyBoardChangeListener != null) {
                        mOnSoftKeyBoardChangeListener.keyBoardHide();
                    }
                    // Setting the baseline back to the taller height lets the next keyboard show
                    // be measured from it.
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * 给页面设置键盘监听
     *
     * @param activity
     * @param onSoftKeyBoardChangeListener
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // Only the layout listener it registers refers to this instance, and nothing in this class
        // removes that listener.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        // The callback is set after the constructor has registered the layout listener; a layout
        // in between only finds it null, which the null checks allow for.
        softKeyBoardListener.mOnSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * keyBoardShow receives the drop in visible height in pixels, which is not the same as a
     * measured keyboard size.
     */
    public interface OnSoftKeyBoardChangeListener {
        /**
         * 键盘弹出
         *
         * @param height 键盘高度
         */
        void keyBoardShow(int height);

        /**
         * 键盘收起
         */
        void keyBoardHide();
    }
}
