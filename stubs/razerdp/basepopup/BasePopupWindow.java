// Stand-in for BasePopup 2.x (not served as a support build): a popup over the whole activity. The
// constructor makes the content view with onCreateContentView() (so subclasses can look up views
// right after super()); the content sits at the popup gravity on a dimmed layer, and
// showPopupWindow/dismiss show and hide it in a PopupWindow. The show animation from
// onCreateShowAnimation() is played on the content; dismissing closes the popup at once.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int DEFAULT_ANIMATION_DURATION = 300;

    private final Context mRawContext;
    private final Activity mActivity;
    private final View mContentView;
    private final FrameLayout mMaskView;
    private final PopupWindow mPopupWindow;
    private int mGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;
    private boolean mBackPressEnable = true;
    private EditText mAutoShowInputView;
    private boolean mDismissByCode;

    public BasePopupWindow(Context context) {
        this(context, 0);
    }

    /** With a layout id (QuickPopup) the content comes from that layout, not onCreateContentView(). */
    BasePopupWindow(Context context, int layoutId) {
        mRawContext = context;
        mActivity = findActivity(context);
        mContentView = layoutId != 0 ? createPopupById(layoutId) : onCreateContentView();

        mMaskView = new FrameLayout(context);
        mMaskView.setBackground(new ColorDrawable(0x8f000000));
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        mMaskView.addView(mContentView, new FrameLayout.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
        // A touch on the layer outside the content closes the popup when outside-dismiss is on;
        // touches never reach the page below.
        mMaskView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mOutSideDismiss) {
                Rect bounds = new Rect();
                mContentView.getHitRect(bounds);
                if (!bounds.contains((int) event.getX(), (int) event.getY())) dismiss();
            }
            return true;
        });

        mPopupWindow = new PopupWindow(mMaskView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // The back key arrives here directly; it only closes the popup when allowed.
                if (mDismissByCode || mBackPressEnable) super.dismiss();
            }
        };
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Makes the popup's content; called once, from the constructor. */
    public abstract View onCreateContentView();

    /** The animation played when the popup shows, or null for none. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** The animation for closing, or null for none. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout as popup content, keeping its layout_width and layout_height. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mRawContext).inflate(layoutId, new FrameLayout(mRawContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public Activity getContext() {
        return mActivity;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lp.gravity = gravity;
        mContentView.setLayoutParams(lp);
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    /** The layer behind the content (dimmed by default). */
    public BasePopupWindow setBackground(Drawable background) {
        mMaskView.setBackground(background);
        return this;
    }

    /** With true, the EditText gets the focus and the soft keyboard when the popup shows. */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        mAutoShowInputView = autoShow ? editText : null;
        return this;
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        Animation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(DEFAULT_ANIMATION_DURATION);
        return animation;
    }

    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DEFAULT_ANIMATION_DURATION);
        return animation;
    }

    /** Moves the content vertically, from and to given as parts of its own height. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /** Shows the popup over the activity; before the activity's window is up, as soon as it is. */
    public void showPopupWindow() {
        if (mActivity == null || mActivity.isFinishing() || mPopupWindow.isShowing()) return;
        final View anchor = mActivity.getWindow().getDecorView();
        if (anchor.getWindowToken() == null) {
            anchor.post(this::showPopupWindow);
            return;
        }
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) mContentView.startAnimation(animation);
        if (mAutoShowInputView != null) {
            final EditText editText = mAutoShowInputView;
            editText.requestFocus();
            editText.post(() -> {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            });
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mDismissByCode = true;
        try {
            mPopupWindow.dismiss();
        } finally {
            mDismissByCode = false;
        }
    }
}
