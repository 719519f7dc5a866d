/*
 * Binds Content items into rows that hold a video player plus title, read count, date and like
 * count. Each row's Video takes the URL of the first resource, and its cover comes from the title
 * image or a video frame. Every row's player reports to one wrapper callback. The wrapper records
 * the player that was started, forwards the click to the host, and lets onPause and onDestroy stop
 * or release that player.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeAvVideo;

import java.util.List;

public class RmShHomeAvAdapter extends BaseRecyclerAdapter<Content> {

    /**
     * The player whose start icon was last clicked. It stays null until the first click.
     */
    private RmShHomeAvVideo mRmShHomeAvVideo;
    /**
     * The host's callback. Only onClickStartIcon is forwarded to it.
     */
    private XVideoAllCallBack xVideoAllCallBack;

    public RmShHomeAvAdapter(Context context, XVideoAllCallBack xVideoAllCallBack) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_av;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);
        RmShHomeAvVideo rmShHomeAvVideo = holder.getView(R.id.homeTvVideo);

        // Only the first resource is used. With no resources the video URL stays unset.
        List<ContentResource> videoList = content.getVideoList();
        Video video = new Video();
        String titleImageUrl = content.getTitleImageUrl();

        if (!CollectionUtils.isEmpty(videoList)) {
            video.setVideoUrl(videoList.get(0).getUrl());
        }

        // Without a title image, a frame of the video is used as cover
        if (TextUtils.isEmpty(titleImageUrl)) {
            if (!CollectionUtils.isEmpty(videoList)) {
                String path = videoList.get(0).getUrl();
                // For example, the path "x.mp4" becomes "x.mp4?vframe/png/offset/1".
                video.setVideoImgUrl(String.format("%s?vframe/png/offset/1", path));
            }
        } else {
            video.setVideoImgUrl(titleImageUrl);
        }

        video.setPosition(position);
        video.setTAG(TAG);
        rmShHomeAvVideo.setParameter(TAG, position, video.getVideoImgUrl(), video.getVideoUrl());
        // The Video is kept as the view tag, so later handlers can recover its position and TAG
        // from the player.
        rmShHomeAvVideo.setTag(video);
        rmShHomeAvVideo.setVideoAllCallBack(mXVideoAllCallBack);

        TextView tv_title=holder.getView(R.id.tv_title);
        tv_title.setText(getValue(content.getTitle()));
        TextView tv_read_num=holder.getView(R.id.tv_read_num);
        tv_read_num.setText(String.valueOf(content.getReadCount()));
        TextView tv_time=holder.getView(R.id.tv_time);
        tv_time.setText(content.getDisplayDate());
        TextView tv_good=holder.getView(R.id.tv_good);
        tv_good.setText(String.valueOf(content.getGoodCount()));

        TextView  tvRead=holder.getView(R.id.tv_read_num);
        tvRead.setText(String.valueOf(content.getReadCount()));
        // The read-count view is stored as a keyed tag on the player, so code that holds only the
        // player can update it.
        rmShHomeAvVideo.setTag(R.id.tag_key_1, tvRead);
    }

    /**
     * The click is forwarded only when objects has at least two entries and the second is a
     * RmShHomeAvVideo. Otherwise it is dropped and the host is never told.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            if (objects != null && objects.length > 1) {
                Object object = objects[1];
                if (object instanceof RmShHomeAvVideo) {
                    mRmShHomeAvVideo = (RmShHomeAvVideo) object;
                    xVideoAllCallBack.onClickStartIcon(url, objects);
                }
            }
        }
    };

    /**
     * Stops only the most recently started player.
     */
    public void onPause() {
        if (mRmShHomeAvVideo != null) {
            mRmShHomeAvVideo.stopPlaying();
        }
    }

    /**
     * Releases the tracked player first, then every video held by GSYVideoManager.
     */
    public void onDestroy() {
        if (mRmShHomeAvVideo != null) {
            mRmShHomeAvVideo.release();
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Returns null if no start icon has been clicked yet.
     */
    public RmShHomeAvVideo getRmShHomeAvVideo() {
        return mRmShHomeAvVideo;
    }

}
