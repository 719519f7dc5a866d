/*
 * Hosts the bottom navigation bar. The constructor inflates the tab container layout, then init
 * reads the same assets menu JSON used by the QMUI tab bar. It adds one BottomTab per entry to the
 * inner tab group.
 */
package com.telvalix.shrmt.android.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.entity.WebShortcut;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.shrmt.R;

import java.util.List;

public class MainBottomTabLayout extends LinearLayout {

    private LinearLayout tabGroup;

    public MainBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, and tab_group is found inside it before init needs
        // it.
        View view = inflater.inflate(R.layout.include_home_view_tab, this);
        tabGroup = view.findViewById(R.id.tab_group);

        init(context);

    }


    public void init(Context context) {
        // The asset name comes from a string resource, and the file must hold a JSON array of menu
        // entries.
        String jsonString = FileUtils.readAssetsFile(context, context.getString(R.string.assets_main_bottom_menu), "UTF-8");
        List<WebShortcut> shortcutList = new Gson().fromJson(jsonString, new TypeToken<List<WebShortcut>>() {
        }.getType());
        addView(shortcutList);
    }

    private void addView(List<WebShortcut> webShortcutList) {
        for (int i = 0; i < webShortcutList.size(); i++) {
            WebShortcut webShortcut = webShortcutList.get(i);
            String title = webShortcut.getTitle();
            String selectionImgId = webShortcut.getSelectionImgId();
            String uncheckedImgId = webShortcut.getUncheckedImgId();
            String id = webShortcut.getId();
            // Only the first entry starts checked; each entry's id becomes the tag that
            // BottomTab's click handling compares across siblings.
            BottomTab bottomTab = new BottomTab(getContext(), null, selectionImgId, uncheckedImgId, title, i == 0 ? true : false, id);
            tabGroup.addView(bottomTab);
        }
    }
}
