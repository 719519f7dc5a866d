/*
 * A ViewPager subclass that is built from a Context alone; its showView method has an empty body.
 */
package com.telvalix.common.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Description: 启动页viewpager
 */
public class SplashViewPager extends ViewPager {


    public SplashViewPager(Context context) {
        super(context);
    }

    public void showView() {
    }

}
