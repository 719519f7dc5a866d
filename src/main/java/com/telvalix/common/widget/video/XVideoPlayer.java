/*
 * Video player built on StandardGSYVideoPlayer that adds a cover image. The parent's init inflates
 * the layout from getLayoutId, and the init override here then finds the cover background and
 * cover image. loadCoverImage loads a url into that image with the placeholder, and resolveTypeUI
 * sets how the image is scaled. Both methods need init to have run first.
 */
package com.telvalix.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.R;
import com.telvalix.common.utils.GlideUtils;

/**
 * Description: 带封面的视频播放器
 * <p>
 * 皮肤布局(getLayoutId)里除播放器自己的控件(start、back、title、fullscreen、layout_top、loading、
 * surface_container)外,还要有封面区 thumb(即mRlVideoBg,封面的背景/占位)和其中的封面图 iv_cover。
 */
public class XVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * 封面图
     */
    protected ImageView mCoverImage;
    /**
     * 封面的背景(未加载出封面时显示)
     */
    protected View mRlVideoBg;
    /**
     * 封面加载中/失败时的占位图,0为不显示
     */
    protected int placeholderDrawableId = 0;

    public XVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public XVideoPlayer(Context context) {
        super(context);
    }

    public XVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Subclasses that return another layout must still contain thumb and iv_cover, or the
        // cover fields stay null.
        return R.layout.common_widget_video_player;
    }

    @Override
    protected void init(Context context) {
        // super.init has to run first, because the cover views exist only after the parent has
        // inflated the layout.
        super.init(context);
        mRlVideoBg = findViewById(R.id.thumb);
        mCoverImage = findViewById(R.id.iv_cover);
    }

    /**
     * 加载封面
     *
     * @param url 封面地址
     */
    public void loadCoverImage(String url) {
        // placeholderDrawableId defaults to 0; subclasses can set it before loading.
        GlideUtils.loadImageWithPlaceholder(getContext(), url, placeholderDrawableId, mCoverImage);
    }

    /**
     * 封面的显示方式
     *
     * @param type 0:铺满裁剪(列表);其他(如3):完整显示在背景上(详情)
     */
    public void resolveTypeUI(int type) {
        // Only 0 gives CENTER_CROP. Any other value, for example 3, gives FIT_CENTER, which can
        // leave the background showing around the image.
        mCoverImage.setScaleType(type == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }
}
