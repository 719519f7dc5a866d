/*
 * RecyclerView for home TV rows that stops the video in any row leaving the window, found by the
 * homeTvVideo id, and on onDestroy releases every player held by GSYVideoManager. isLoadMore is
 * only stored by its setter.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.shrmt.R;

public class RmShHomeTvRecyclerView extends RecyclerView {

    private boolean isLoadMore;

    private RmShHomeAvVideo mRmShHomeAvVideo;

    public RmShHomeTvRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RmShHomeTvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RmShHomeTvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, so each instance stops the player of any row that scrolls off
     * or is removed.
     */
    public void init(Context context) {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a homeTvVideo view give null and are skipped.
                RmShHomeAvVideo avVideo = view.findViewById(R.id.homeTvVideo);
                if (avVideo != null) {
                    avVideo.stopPlaying();
                }
            }
        });
    }

    public void setLoadMore(boolean isloadMore) {
        isLoadMore = isloadMore;
    }

    public void stopPlaying() {
        if (mRmShHomeAvVideo != null) {
            mRmShHomeAvVideo.resumePlay();
        }
    }


    public void onDestroy() {
        stopPlaying();
        // The release is global, so it stops every GSY player in the app, not only this list's
        // players.
        GSYVideoManager.releaseAllVideos();
    }
}
