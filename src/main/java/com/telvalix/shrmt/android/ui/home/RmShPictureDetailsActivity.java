/*
 * Shows a picture set full screen. The activity is launched with a content id and requests the
 * content detail. When the detail arrives it builds one ImageView per image into a ViewPager, with
 * a page counter, title and summary. The page views are created once and kept in mListView, which
 * both the pager adapter and the page listener read. Share passes mContent, which stays null until
 * the detail has arrived.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.widget.listener.ViewPagerOnPageChangeListener;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.share.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class RmShPictureDetailsActivity extends RmShBaseHomeActivity {

  @BindView(R.id.viewPager)
  ViewPager mViewPager;

  @BindView(R.id.tv_num)
  TextView mTvNum;

  @BindView(R.id.tv_title)
  TextView mTvTitle;

  @BindView(R.id.tv_content)
  TextView mTvContent;

  /**
   * One view per image in list order, so an index here equals a pager position.
   */
  private ArrayList<View> mListView;

  private Content mContent;
  private ViewPagerOnPageChangeListener mViewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      // The counter is 1-based: position 2 of 5 images shows "3/5".
      mTvNum.setText(String.format("%d/%d", position + 1, mListView.size()));
    }
  };

  @Override
  public StatusBarType getStatusBarType() {
    return StatusBarType.VIEW;
  }

  @Override
  public View getStatusBarView() {
    return findViewById(R.id.view_status_bar);
  }

  @Override
  public int getLayoutId() {
    return R.layout.rmsh_dialog_home_picture_details_1;
  }

  @Override
  protected void initData() {
    super.initData();
  }

  @Override
  protected void initRequest() {
    super.initRequest();
    // mHomeBundleData carries the id set by startRmShPictureDetailsActivity.
    mPresenter.requestCmsDetail(mHomeBundleData.getId());
  }

  @Override
  public void initView(Bundle savedInstanceState) {

  }

  @Override
  public String getValue(String value) {
    // Null and empty values both map to "", so the title and summary get an empty string.
    return TextUtils.isEmpty(value) ? "" : value;
  }


  @OnClick(R.id.iv_close)
  void onClickBack() {
    finish();
  }

  @OnClick(R.id.bt_share)
  void onClickShare() {
    ShareModel.newInstance(thisActivity).shareUrl(mContent, "2");
  }

  @Override
  public void onCmsDetail(Content content) {
    mContent = content;
    mListView = new ArrayList<>();
    List<ContentResource> imageList = content.getImageList();
    // Each image loads through Glide with a placeholder into a full-width view, and FIT_XY
    // stretches it to the view's bounds.
    for (ContentResource contentResource : imageList) {
      ImageView imageView = new ImageView(thisActivity);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      GlideUtils.loadImageWithPlaceholder(thisActivity, contentResource.getUrl(), R.mipmap.rmsh_icon_placeholder_short,
          imageView);
      mListView.add(imageView);
    }
    // The counter starts at the first page before any page change: 4 images show "1/4", and with
    // no images it reads "1/0".
    mTvNum.setText(String.format("%d/%d", 1, mListView.size()));
    mTvTitle.setText(getValue(content.getTitle()));
    mTvContent.setText(getValue(content.getSummary()));
    // A limit equal to the page count keeps every page attached once built.
    mViewPager.setOffscreenPageLimit(mListView.size());
    mViewPager.setAdapter(new MyPagerAdapter());
    mViewPager.addOnPageChangeListener(mViewPagerOnPageChangeListener);
  }


  /**
   * Serves the prebuilt views: instantiateItem attaches the view for a position and returns it as
   * the page key, isViewFromObject compares identity, and destroyItem detaches it.
   */
  private class MyPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return mListView.size();
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
      view.removeView(mListView.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
      view.addView(mListView.get(position));
      return mListView.get(position);
    }

  }

  /**
   * Only the id is set; the title, summary and images come from the detail request.
   */
  public static void startRmShPictureDetailsActivity(Activity activity, String id) {
    HomeBundleData homeBundleData = new HomeBundleData();
    homeBundleData.setId(id);
    ActivityUtils.startActivity(activity, RmShPictureDetailsActivity.class, homeBundleData);
  }
}
