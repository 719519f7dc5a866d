/*
 * Shows a swipeable, zoomable full-screen gallery of image URLs handed in through BundleData,
 * opening at the requested index. initView builds one page view per URL up front, and
 * MyPagerAdapter only attaches and detaches those same views. The page-change listener keeps
 * mPosition in step with the visible page so the download button saves the right image.
 * Long-pressing an image opens a one-item action sheet that saves that image. Saving asks for
 * storage permission, fetches the bitmap, writes it as a JPEG cache file, registers it with the
 * album and toasts the result.
 */
package com.telvalix.shrmt.android.ui.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.interfaces.ILoadData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.dialog.FlycoDialogUtils;
import com.telvalix.common.widget.listener.ViewPagerOnPageChangeListener;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.utils.SaveImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * @Description: 图片详情
 */
public class RmShImageDetailsActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * One inflated page per image URL, in the same order as the images list; the adapter reuses
     * these instances rather than creating pages.
     */
    private ArrayList<View> mListView;
    private BundleData mBundleData;
    /**
     * Index of the visible page: -1 until initView copies the start index, then updated on each
     * page selection.
     */
    private int mPosition = -1;

    @Override
    protected void initData() {
        super.initData();
        // The cast holds only when the activity was launched with this class's BundleData, as
        // startRmShImageDetailsActivity does.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_image_details;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // A RuntimeException raised anywhere in touch dispatch is printed and the event
            // reported as consumed instead of propagating.
            return super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mListView = new ArrayList<>();
        // Seeded here because setCurrentItem runs before the listener is added, so the listener
        // never reports the starting page.
        mPosition = mBundleData.getIndex();
        for (final String url : mBundleData.getImages()) {
            View view = View.inflate(this, R.layout.common_item_image, null);
            PhotoView imageView = view.findViewById(R.id.iv_image);
            GlideUtils.loadImageWithPlaceholder(thisActivity, url, R.mipmap.rmsh_icon_placeholder_big, imageView);
            imageView.setZoomable(true);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The click position indexes this array, so item 0 triggers the save; url is
                    // captured per loop pass, so each page saves its own image.
                    final String[] items = {"保存图片"};
                    FlycoDialogUtils.Builder builder = new FlycoDialogUtils.Builder();
                    builder.setContext(RmShImageDetailsActivity.this)
                            .setItems(items)
                            .setCancelText("取消")
                            .setContentTextColor(UIHelper.getColor(R.color.color_text_333333))
                            .setTitleShow(false)
                            .setOnOperItemClickL(new OnOperItemClickL() {
                                @Override
                                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (items[position].equals("保存图片")) {
                                        saveImage(url);
                                    }
                                }
                            })
                            .build()
                            .createActionSheetDialog()
                            .show();
                    return true;
                }
            });
            mListView.add(view);
        }

        // A limit equal to the page count keeps every page within range of any current page, so
        // all prebuilt views stay attached.
        mViewPager.setOffscreenPageLimit(mListView.size());
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.setCurrentItem(mBundleData.getIndex());
        mViewPager.addOnPageChangeListener(mViewPagerOnPageChangeListener);
    }

    @OnClick({R.id.ll_click_download})
    void onClickWeb(View view) {
        switch (view.getId()) {
            case R.id.ll_click_download:
                // Does nothing before initView has run or when the image list is null or empty.
                if (mPosition >= 0 && mBundleData.getImages() != null && mBundleData.getImages().size() > 0) {
                    saveImage(mBundleData.getImages().get(mPosition));
                }
                break;
        }
    }

    @Override
    public String getValue(String value) {
        // Maps null or empty input to "" and returns any other value unchanged.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @OnClick(R.id.ibtn_navigation_back)
    void onClickBack() {
        finish();
    }


    /**
     * Pages are the prebuilt views: instantiateItem adds the view at that position and returns it
     * as the key, so isViewFromObject compares identity and destroyItem removes that same view.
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
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            view.addView(mListView.get(position));
            return mListView.get(position);
        }

    }

    private ViewPagerOnPageChangeListener mViewPagerOnPageChangeListener = new ViewPagerOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mPosition = position;
        }
    };

    /**
     * 跳转Activity
     */
    public static void startRmShImageDetailsActivity(Activity activity, List<String> images, int position) {
        BundleData bundleData = new BundleData();
        bundleData.setImages(images);
        // Out-of-range start falls back to the first image, e.g. 3 images with position 5 gives
        // index 0, while position 2 is kept.
        bundleData.setIndex(position < images.size() ? position : 0);
        ActivityUtils.startActivity(activity, RmShImageDetailsActivity.class, bundleData);
    }

    /**
     * BundleData
     */
    public static class BundleData extends BaseBundleData {

        /**
         * Image URLs in page order; read by initView and the download button.
         */
        List<String> images;
        /**
         * Starting page, already clamped by the starter method.
         */
        int index;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    private void saveImage(final String url) {

        // A null or empty URL returns before any permission request.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }

        // 请求权限
        AndPermissionUtils.storage(thisActivity, new AndPermissionAction() {

            @Override
            public void onGranted() {
                // Runs only after storage permission is granted; the callback receives null when
                // the bitmap could not be obtained.
                SaveImageUtils.getBitmap(url, new ILoadData<Bitmap>() {
                    @Override
                    public void loadComplete(Bitmap bitmap) {
                        if (bitmap != null) {
                            File cacheFile = SaveImageUtils.getSaveCacheFile();
                            // The last argument is ImageUtils' recycle flag, so the bitmap is not
                            // recycled after writing.
                            boolean hasSave = ImageUtils.save(bitmap,
                                    cacheFile,
                                    Bitmap.CompressFormat.JPEG,
                                    false);
                            if (hasSave) {
                                // The album is updated only after a successful write; a failed
                                // write or a null bitmap both end in the failure toast.
                                SaveImageUtils.updateToAlbum(thisActivity, cacheFile.getAbsolutePath());
                                ToastUtils.showShort("保存成功!");
                            } else {
                                ToastUtils.showShort("保存失败!");
                            }
                        } else {
                            LogUtils.i(TAG, "bitmap is  null !");
                            ToastUtils.showShort("保存失败!");
                        }
                    }
                });
            }
        });

    }

}
