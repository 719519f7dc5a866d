// Stand-in for GSYVideoPlayer (video engine, not served): what a player view may ask of the shared
// media manager (GSYVideoManager) directly.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {

    void start();

    void pause();
}
