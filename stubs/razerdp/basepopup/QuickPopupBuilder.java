// Stand-in for BasePopup 2.x (not served as a support build): shows a popup made from a layout,
// with the gravity and click listeners of a QuickPopupConfig.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

public class QuickPopupBuilder {

    private final Context mContext;
    private int mLayoutId;
    private QuickPopupConfig mConfig = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        mContext = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        mConfig = config;
        return this;
    }

    public BasePopupWindow show() {
        QuickPopup popup = new QuickPopup(mContext, mLayoutId, mConfig);
        popup.showPopupWindow();
        return popup;
    }

    private static class QuickPopup extends BasePopupWindow {

        QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
            super(context, layoutId);
            setPopupGravity(config.mGravity);
            for (int i = 0; i < config.mClicks.size(); i++) {
                View view = findViewById(config.mClicks.keyAt(i));
                if (view == null) continue;
                final View.OnClickListener listener = (View.OnClickListener) config.mClicks.valueAt(i)[0];
                final boolean dismissWhenClick = (Boolean) config.mClicks.valueAt(i)[1];
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(v);
                    if (dismissWhenClick) dismiss();
                });
            }
        }

        /** Not used: the content comes from the builder's layout. */
        @Override
        public View onCreateContentView() {
            return null;
        }
    }
}
