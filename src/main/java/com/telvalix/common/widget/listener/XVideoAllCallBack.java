package com.telvalix.common.widget.listener;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Description: 视频播放回调的空实现,只重写需要的方法
 */
public class XVideoAllCallBack extends GSYSampleCallBack {
}
