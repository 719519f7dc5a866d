// Stand-in for BasePopup 2.x (not served as a support build): settings of a QuickPopupBuilder popup.
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

public class QuickPopupConfig {

    int mGravity = Gravity.CENTER;
    /** Per view id: its click listener and whether a click also closes the popup. */
    final SparseArray<Object[]> mClicks = new SparseArray<>();

    public QuickPopupConfig gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        mClicks.put(viewId, new Object[]{listener, dismissWhenClick});
        return this;
    }
}
