/*
 * One bottom navigation tab that shows its state by swapping two views. When checked it shows a
 * standalone icon; when unchecked it shows a title with an icon drawn above it. The constructor
 * stores the images, text, initial state and tag, then initView inflates the item layout into this
 * view and applies them. A click on the inner button walks every sibling tab in the parent group.
 * The tab whose tag matches gets the checked form and the rest get the unchecked form, and the
 * matching index is published on the CHANGE_TAB event.
 */
package com.telvalix.shrmt.android.ui.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.shrmt.R;
import com.telvalix.traffic.TrafficUtils;

public class BottomTab extends LinearLayout implements View.OnClickListener {
    private String selectedImage;
    private String uncheckedImage;
    private String content;
    private boolean mChecked;
    private String mTag;
    private TextView title;
    private ImageView icon;
    private LinearLayout tabButton;

    public BottomTab(Context context, AttributeSet attrs, String selectedImage, String uncheckedImage, String content, boolean isChecked, String tag) {
        super(context, attrs);
        // Children are not clipped to their bounds, so a tab's content can draw beyond its cell.
        setClipChildren(false);
        this.selectedImage = selectedImage;
        this.uncheckedImage = uncheckedImage;
        this.content = content;
        this.mChecked = isChecked;
        this.mTag = tag;
        initView(context);
    }

    public void initView(Context context) {
        // Passing this as root attaches the layout to this tab and returns the tab itself, so the
        // params and tag set below land on the BottomTab.
        View view = LayoutInflater.from(context).inflate(R.layout.include_home_view_tab_item, this);

        // -1 is MATCH_PARENT, and weight 1 shares the group's width equally among all tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);


        view.setTag(mTag);

        tabButton = view.findViewById(R.id.tab_button);
        tabButton.setOnClickListener(this);
        icon = view.findViewById(R.id.tab_icon);
        // The selected image fills the standalone icon, while the unchecked image is drawn above
        // the title text.
        icon.setImageDrawable(UIHelper.getMipMapDrawable(context, selectedImage));
        title = view.findViewById(R.id.tab_title);
        title.setText(content);
        Drawable drawable = UIHelper.getMipMapDrawable(context, uncheckedImage);
        // setCompoundDrawables does not size drawables, so bounds are set by hand from the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(null, drawable, null, null);


        // Only one of the two views is visible at a time; onClick keeps the same pairing.
        if (mChecked) {
            icon.setVisibility(VISIBLE);
            title.setVisibility(GONE);
        } else {
            icon.setVisibility(GONE);
            title.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tab_button) {
            // tab_button -> BottomTab -> tab group holding all tabs
            LinearLayout linearLayout = (LinearLayout) v.getParent().getParent();
            for (int index = 0; index < linearLayout.getChildCount(); index++) {
                // Every child of the group must be a BottomTab, or this cast throws.
                BottomTab bTab = (BottomTab) linearLayout.getChildAt(index);
                if (bTab.mTag == mTag) {
                    TrafficUtils.screen(bTab.title.getText().toString(), "");
                    // Subscribers receive the tab's position within the group, for example 0 for
                    // the first tab.
                    LiveEventBusUtils.postLiveEventBus("CHANGE_TAB", new LiveEventBusData.Builder().setObject(index).build());
                    bTab.icon.setVisibility(VISIBLE);
                    bTab.title.setVisibility(GONE);
                } else {
                    bTab.icon.setVisibility(GONE);
                    bTab.title.setVisibility(VISIBLE);
                }
            }
        }
    }
}
