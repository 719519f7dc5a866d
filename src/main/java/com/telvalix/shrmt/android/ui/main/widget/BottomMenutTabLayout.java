/*
 * Builds a QMUI tab bar from a JSON menu list stored in the app's assets. Each constructor calls
 * init, which reads the asset named by a string resource and parses it with Gson into WebShortcut
 * entries. It then sets the grey normal and red selected tab colours and adds one tab per entry,
 * in list order.
 */
package com.telvalix.shrmt.android.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.telvalix.common.entity.WebShortcut;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.shrmt.R;

import java.util.List;

public class BottomMenutTabLayout extends QMUITabSegment {

    public BottomMenutTabLayout(Context context) {
        super(context);
        init(context);
    }

    public BottomMenutTabLayout(Context context, boolean hasIndicator) {
        super(context, hasIndicator);
        init(context);
    }

    public BottomMenutTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomMenutTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        // The asset file name comes from a string resource, so changing the menu means editing
        // that asset rather than this class.
        String jsonString = FileUtils.readAssetsFile(context, context.getString(R.string.assets_main_bottom_menu), "UTF-8");
        // The asset must hold a JSON array of objects; the anonymous TypeToken keeps the generic
        // element type so Gson builds WebShortcut items.
        List<WebShortcut> shortcutList = new Gson().fromJson(jsonString, new TypeToken<List<WebShortcut>>() {
        }.getType());

        // Colours are set before any tab is added, so every tab picks them up as its defaults.
        setDefaultNormalColor(UIHelper.getColor(getContext(), R.color.color_text_666666));
        setDefaultSelectedColor(UIHelper.getColor(getContext(), R.color.color_text_9F1528));
        addView(shortcutList);
    }

    private void addView(List<WebShortcut> webShortcutList) {
        for (WebShortcut webShortcut : webShortcutList) {
            String title = webShortcut.getTitle();
            String selectionImgId = webShortcut.getSelectionImgId();
            String uncheckedImgId = webShortcut.getUncheckedImgId();
            String id = webShortcut.getId();
            // Icon names are resolved as mipmap drawables by name: the unchecked image is the
            // tab's normal icon and the selection image its selected icon.
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(UIHelper.getMipMapDrawable(getContext(), uncheckedImgId), UIHelper.getMipMapDrawable(getContext(), selectionImgId), title, false);
            addTab(tab);
        }
    }
}
