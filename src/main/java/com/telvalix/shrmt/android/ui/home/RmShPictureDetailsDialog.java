/*
 * Shows a full-screen, transparent dialog with a swipeable pager of images and an "n/total"
 * counter. onCreate inflates the layout, binds the views, builds ten ImageViews that all show the
 * same drawable, and hands them to an inner PagerAdapter. The adapter, the page-change listener
 * and the counter all read the one mListView list, which is first filled in onCreate. The listener
 * keeps the counter in step with the selected page.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.telvalix.common.widget.listener.ViewPagerOnPageChangeListener;
import com.telvalix.shrmt.R;

import java.util.ArrayList;

public class RmShPictureDetailsDialog extends Dialog {

    /**
     * The views in this list are the pager pages themselves and also serve as the adapter's page
     * keys. The list is null until onCreate runs.
     */
    private ArrayList<View> mListView;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    public RmShPictureDetailsDialog(Context context) {
        super(context);
        init(context);
    }

    public RmShPictureDetailsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public RmShPictureDetailsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public static RmShPictureDetailsDialog newInstance(Context context) {
        return new RmShPictureDetailsDialog(context);
    }

    private void init(Context context) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its size comes from the setLayout call on the
        // window below.
        View view = getLayoutInflater().inflate(R.layout.rmsh_dialog_home_picture_details, null, false);
        setContentView(view);
        // The translucent status bar, the transparent background and the MATCH_PARENT window size
        // together let the layout cover the whole screen.
        QMUIStatusBarHelper.translucent(getWindow(), ContextCompat.getColor(getContext(), R.color.color_bg_transparent));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bind must come after setContentView and before any use of mTvNum or mViewPager, or
        // those fields are still null.
        ButterKnife.bind(this, view);

        // Only a touch outside is blocked from closing the dialog; the dialog stays cancelable in
        // other ways.
        setCanceledOnTouchOutside(false);
        // Fills the pager with a fixed set of placeholder images
        mListView = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageResource(R.drawable.rmsh_icon_home_head);
            mListView.add(imageView);
        }

        // The pager opens on position 0, so the counter starts at "1/10".
        mTvNum.setText(String.format("%d/%d", 1, mListView.size()));

        // A limit equal to the page count keeps all ten pages attached once they have been
        // created.
        mViewPager.setOffscreenPageLimit(mListView.size());
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.addOnPageChangeListener(mViewPagerOnPageChangeListener);
    }

    /**
     * show triggers onCreate on the first call, and onCreate builds the pages.
     */
    public void showDialog() {
        show();
    }

    /**
     * Converts the zero-based position to one-based for display: position 4 shows "5/10".
     */
    private ViewPagerOnPageChangeListener mViewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mTvNum.setText(String.format("%d/%d", position + 1, mListView.size()));
        }
    };

    /**
     * Each page view is its own key: instantiateItem returns the view it adds, and
     * isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return mListView.size();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the same instance that instantiateItem added, so it can be added again
            // later, because a view can have only one parent.
            view.removeView(mListView.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            view.addView(mListView.get(position));
            return mListView.get(position);
        }
    }

}
