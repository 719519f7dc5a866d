/*
 * Subclass that adds nothing to XVideoPlayer: its three constructors only forward to it, so it
 * uses the same skin layout, cover lookup and cover loading.
 */
package com.telvalix.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description: 默认的视频播放器,封面加载与XVideoPlayer相同,子类给出自己的皮肤布局
 */
public class XDefaultVideoPlayer extends XVideoPlayer {

    public XDefaultVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public XDefaultVideoPlayer(Context context) {
        super(context);
    }

    public XDefaultVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
