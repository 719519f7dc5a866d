/*
 * Supplies a fixed list of refreshable page views and their titles to a view pager. Each page is
 * added to the pager's container when it is created and removed when it is dropped.
 */
package com.telvalix.shrmt.android.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends PagerAdapter {
    private List<SmartRefreshLayout> listView;
    private String[] arrayTitle;

    /**
     * Both references are stored as given, and page i uses listView.get(i) and arrayTitle[i].
     */
    public TabViewPagerAdapter(ArrayList<SmartRefreshLayout> listView, String[] arrayTitle){
        this.listView = listView;
        this.arrayTitle = arrayTitle;
    }
    @Override
    public int getCount() {
        return listView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key object returned by instantiateItem is the page view itself, so a plain identity
        // check matches a view to its key.
        return view == o;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by index, so the array must be at least as long as the page list.
        return arrayTitle[position];
    }


    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView(listView.get(position));
        return listView.get(position);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView(listView.get(position));
    }
}
