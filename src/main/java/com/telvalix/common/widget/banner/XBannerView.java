/*
 * Shows a list of BannerBean items as an auto-scrolling banner, built on MZBannerView. The
 * constructors call init, which reads the styling attributes once into fields; BannerViewHolder
 * then uses those fields when each page is created and bound. setPages hides the view for an empty
 * list. Otherwise it installs a click listener, decides looping from the list size and hands the
 * list to the superclass with a factory for BannerViewHolder. onBind stores each item as its
 * page's tag, and the click listener reads that tag back to pass the item to the OnBannerListener
 * set through setOnBannerListener.
 */
package com.telvalix.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;
import com.telvalix.common.R;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.banner.holder.XHolderCreator;
import com.telvalix.common.widget.banner.holder.XViewHolder;

import java.util.List;

/**
 * Description: 封装的banner
 */
public class XBannerView extends MZBannerView<BannerBean> {
    /**
     * 参数
     */
    private int mXBannerScaleType;
    /**
     * Resolved from mXBannerScaleType in init and applied to every page image in createView.
     */
    private ImageView.ScaleType mScaleType;
    private boolean mXBannerIsShowTitle;
    private boolean mXBannerIsFillet;
    private int mXBannerImgMargin;
    /**
     * Corner radius in pixels, 5 when the attribute is absent; it is used both for the rounded
     * image load and for the corners of the title background.
     */
    private int mXBannerFilletSize;
    /**
     * Placeholder resource passed to each image load; 0 when the attribute is absent.
     */
    private int mPlaceholderId;
    /**
     * 点击事件
     */
    private OnBannerListener mOnBannerListener;


    public XBannerView(Context context) {
        super(context);
        init(context, null);
    }

    public XBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Each constructor calls this method, so attributes that are not set fall back to the
        // defaults given in the calls below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView);
        mXBannerScaleType = ta.getInt(R.styleable.MZBannerView_xBannerScaleType, IndicatorAlign.CENTER.ordinal());
        mXBannerIsShowTitle = ta.getBoolean(R.styleable.MZBannerView_xBannerIsShowTitle, false);
        mXBannerIsFillet = ta.getBoolean(R.styleable.MZBannerView_xBannerIsFillet, false);
        mXBannerImgMargin = ta.getDimensionPixelSize(R.styleable.MZBannerView_xBannerImgMargin, 0);
        mXBannerFilletSize = ta.getDimensionPixelSize(R.styleable.MZBannerView_xBannerFilletSize, 5);
        mPlaceholderId = ta.getResourceId(R.styleable.MZBannerView_placeholderId, 0);
        // The integer attribute is matched against the ordinal of each ImageView.ScaleType, so the
        // XML values must follow the same order as that Java enum.
        if (mXBannerScaleType == ImageView.ScaleType.MATRIX.ordinal()) {
            mScaleType = ImageView.ScaleType.MATRIX;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_XY.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_XY;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_START.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_START;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_CENTER.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (mXBannerScaleType == ImageView.ScaleType.FIT_END.ordinal()) {
            mScaleType = ImageView.ScaleType.FIT_END;
        } else if (mXBannerScaleType == ImageView.ScaleType.CENTER.ordinal()) {
            mScaleType = ImageView.ScaleType.CENTER;
        } else if (mXBannerScaleType == ImageView.ScaleType.CENTER_CROP.ordinal()) {
            mScaleType = ImageView.ScaleType.CENTER_CROP;
        } else if (mXBannerScaleType == ImageView.ScaleType.CENTER_INSIDE.ordinal()) {
            mScaleType = ImageView.ScaleType.CENTER_INSIDE;
        }
        // Recycled only after all reads; the TypedArray must not be read after this.
        ta.recycle();
    }

    /**
     * 设置数据
     *
     * @param listData
     */
    public void setPages(List<BannerBean> listData) {
        // The default interval is 5 * 1000 = 5000 ms between slides.
        setPages(listData, 5 * 1000);
    }

    /**
     * 设置数据
     *
     * @param listData
     * @param delayedTime 轮播间隔(ms)
     */
    public void setPages(List<BannerBean> listData, int delayedTime) {
        //判空
        if (CollectionUtils.isEmpty(listData)) {
            //隐藏
            this.pause();
            // After pausing scrolling, an empty list removes the banner from layout and returns
            // before the listener, looping or pages are touched.
            setVisibility(GONE);
            return;
        }
        // Restores visibility in case an earlier call with an empty list set it to GONE.
        setVisibility(VISIBLE);
        //点击事件
        setBannerPageClickListener((view, position) -> {
            // The tag is the BannerBean stored by BannerViewHolder.onBind; any other tag passes
            // null data, and if no listener is set the click is dropped.
            Object tag = view.getTag();
            BannerBean bannerBean = null;
            if (tag instanceof BannerBean) {
                bannerBean = (BannerBean) tag;
            }
            if (null != mOnBannerListener) {
                mOnBannerListener.OnBannerClick(view, bannerBean, position);
            }
        });
        // 设置滚动间隔
        setDelayedTime(delayedTime);
        //是否可以轮播
        if (mIsCanLoop) {
            // Looping applies only when the inherited mIsCanLoop flag is on. A list of two or more
            // items then loops, and its indicator follows mBannerIsShowIndicator; a single item
            // gets no loop and no indicator.
            if (isCanLoop(listData)) {
                setCanLoop(true);
                setIndicatorVisible(mBannerIsShowIndicator);
            } else {
                setIndicatorVisible(false);
                setCanLoop(false);
            }
        }
        // Pages are handed over after the loop flag is set. Each page gets its own
        // BannerViewHolder, so the view fields it holds belong to that page.
        setPages(listData, new XHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        // Scrolling starts only after the pages exist. A one-item list is paused instead: with
        // size 1, the test size > 1 fails.
        if (mIsCanLoop) {
            if (isCanLoop(listData)) {
                this.start();
            } else {
                this.pause();
            }
        }
    }


    /**
     * A non-static inner class, so it can read the outer view's styling fields. createView must
     * run before onBind, because onBind uses the views that createView stores.
     */
    public class BannerViewHolder implements XViewHolder<BannerBean> {
        private TextView mTvTitle;
        private ImageView mImageView;
        private View mView;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so no parent supplies layout params for the root at
            // this point.
            mView = LayoutInflater.from(context).inflate(R.layout.common_widget_banner_item, null);
            mImageView = mView.findViewById(R.id.iv_picture);
            mTvTitle = mView.findViewById(R.id.tv_title);

            //裁剪图片
            mImageView.setScaleType(mScaleType);

            //是否显示标题
            if (mXBannerIsShowTitle) {
                mTvTitle.setVisibility(VISIBLE);
                // With rounded corners, the title gets a built gradient from translucent black to
                // transparent, with its first two corner radii set to the fillet size and its last
                // two set to 0; otherwise a fixed gradient drawable is used.
                if (mXBannerIsFillet) {
                    Drawable drawable =
                            new DrawableCreator.Builder()
                                    .setCornersRadius(mXBannerFilletSize, mXBannerFilletSize, 0, 0)
                                    .setGradientAngle(90)
                                    .setUseLevel(true)
                                    .setGradientColor(Color.parseColor("#99000000"), Color.parseColor("#00000000"))
                                    .build();
                    mTvTitle.setBackground(drawable);
                } else {
                    mTvTitle.setBackground(UIHelper.getDrawable(R.drawable.shape_banner_gradient_bg));
                }
            }

            //图片是否有间距
            if (mXBannerImgMargin != 0) {
                View rl_click_item = mView.findViewById(R.id.rl_click_item);
                FrameLayout.LayoutParams clickItemLayoutParams = (FrameLayout.LayoutParams) rl_click_item.getLayoutParams();
                clickItemLayoutParams.setMargins(mXBannerImgMargin, 0, mXBannerImgMargin, 0);
                mView.setLayoutParams(clickItemLayoutParams);
            }
            return mView;
        }


        @Override
        public void onBind(Context context, int position, BannerBean data) {
            //标题
            if (mXBannerIsShowTitle) {
                // A null or empty title is shown as an empty string, which also clears any text
                // left from an earlier bind.
                String title = data.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                mTvTitle.setText(title);
            }
            //设置图片
            if (mXBannerIsFillet) {
                // The rounded load uses the same fillet radius as the title background; both
                // branches pass mPlaceholderId.
                GlideUtils.loadImageInRoundCircle(context, data.getImgUrl(), mImageView, mPlaceholderId, mXBannerFilletSize);
            } else {
                GlideUtils.loadImageWithPlaceholder(context, data.getImgUrl(), mPlaceholderId, mImageView);
            }
            // The tag is set on every bind, so the click listener gets the item this page
            // currently shows.
            mView.setTag(data);
        }
    }

    /**
     * 判断是否能够轮播
     */
    private boolean isCanLoop(List list) {
        // True only for two or more items, so an empty or single-item list does not loop.
        return list.size() > 1;

    }


    /**
     * Can be called before or after setPages, because the click listener reads this field at click
     * time.
     */
    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.mOnBannerListener = onBannerListener;
    }


    private void initLiveEventBus() {

    }


}
