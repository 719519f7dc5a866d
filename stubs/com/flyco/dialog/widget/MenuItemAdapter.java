// Stand-in for FlycoDialog_Lib 1.3.x (not served): the item rows of NormalListDialog and
// ActionSheetDialog (package-private helper).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;

import java.util.ArrayList;
import java.util.List;

class MenuItemAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DialogMenuItem> mItems;
    int textColor;
    float textSizeSp;
    int pressColor;
    int heightPx;
    int gravity;
    int extraLeft, extraTop, extraRight, extraBottom;

    MenuItemAdapter(Context context, List<DialogMenuItem> items) {
        mContext = context;
        mItems = items;
    }

    static List<DialogMenuItem> fromTexts(String[] texts) {
        List<DialogMenuItem> items = new ArrayList<>();
        for (String text : texts) items.add(new DialogMenuItem(text, 0));
        return items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        DialogMenuItem item = mItems.get(position);
        view.setText(item.operName);
        view.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setGravity(gravity);
        int side = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(side + extraLeft, extraTop, side + extraRight, extraBottom);
        view.setMinHeight(heightPx);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressColor));
        background.addState(new int[]{}, new ColorDrawable(0));
        view.setBackground(background);
        return view;
    }
}
