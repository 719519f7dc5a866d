package com.telvalix.shrmt.android.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, one page per fragment in list order; the titles, when
 * given, are the page titles that tab bars bound to the pager show.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With no titles, getPageTitle returns null for every page.
        this(fm, fragmentList, null);
    }

    /**
     * Titles are looked up by page index, so titleList needs at least as many entries as
     * fragmentList.
     */
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index beyond titleList throws IndexOutOfBoundsException.
        return titleList == null ? null : titleList.get(position);
    }
}
