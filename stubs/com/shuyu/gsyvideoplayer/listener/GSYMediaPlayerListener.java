// Stand-in for GSYVideoPlayer (video engine, not served): how the shared media manager reports
// to the player view that currently owns it.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    /** The media is ready to start. */
    void onPrepared();

    /** The media played to its end. */
    void onAutoCompletion();

    /** Another player took the manager over, or all players were released. */
    void onCompletion();

    /** The media could not be opened or played. */
    void onError(int what, int extra);
}
