/*
 * Binds live-broadcast records to list rows, each holding a title, state badge, popularity count,
 * display date and an inline video player. The player's URL depends on the record's state, and the
 * row's data is stored on the player as a Video tag so it can later be restored or stopped. Every
 * row player reports to one internal callback, which keeps the player that last started preparing
 * and then forwards the event to the callback passed in by the owner.
 */
package com.telvalix.shrmt.android.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.DateUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.live.bean.LiveListBean;
import com.telvalix.shrmt.android.ui.live.widget.LiveListVideo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RmShLiveListAdapter extends BaseRecyclerAdapter<LiveListBean.RecordsBean> {
    /**
     * Parses publish times in the form yyyy-MM-dd HH:mm:ss before they are turned into display
     * text.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LiveListVideo mAvListVideo;

    public LiveListVideo getAvListVideo() {
        return mAvListVideo;
    }

    /**
     * Shared by all row players; the owner's callback is reached only through it, after
     * mAvListVideo has been updated.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {
            setVideo(url, objects);
        }

        private void setVideo(String url, Object[] objects) {
            // The second extra argument is expected to be the player itself; calls with fewer than
            // two arguments or another type there are dropped and not forwarded.
            if (objects != null && objects.length > 1) {
                Object object = objects[1];
                if (object instanceof LiveListVideo) {
                    mAvListVideo = (LiveListVideo) object;
                    xVideoAllCallBack.onStartPrepared(url, objects);
                }
            }
        }
    };
    private XVideoAllCallBack xVideoAllCallBack;

    public RmShLiveListAdapter(Context context, XVideoAllCallBack xVideoAllCallBack) {
        super(context);
        this.xVideoAllCallBack = xVideoAllCallBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_item_live_list;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        LiveListBean.RecordsBean bean = mListData.get(position);

        TextView tv_title = holder.getView(R.id.tv_title);
        LiveListVideo iv_thumb = holder.getView(R.id.av);
        LinearLayout ll_type = holder.getView(R.id.ll_type);
        ImageView iv_type = holder.getView(R.id.iv_type);
        RelativeLayout thumb = holder.getView(R.id.thumb);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_renqi = holder.getView(R.id.tv_renqi);
        TextView tv_date = holder.getView(R.id.tv_date);

        tv_title.setText(bean.getTitle());
        tv_type.setText(bean.getStateText());
        try {
            // If the publish time cannot be parsed, the trace is printed and the date text is left
            // as it was.
            tv_date.setText(DateUtils.getDisplayDate(sdf.parse(bean.getPublishTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Video video = new Video();
        // State 1 gets an empty video URL, state 2 the RTMP play URL and state 3 the recorded
        // video URL; for any other state the badge, popularity and URL are not set.
        if (bean.getState() == 1) {
            iv_type.setImageResource(R.drawable.common_icon_live_list_yugao);
            video.setVideoUrl("");
            if (bean.isPopularityOpen()) {
                tv_renqi.setVisibility(View.VISIBLE);
                // Counts under 1000 are shown as they are and larger ones are capped: 250 shows
                // 250 and 1500 shows 999+, each followed by the popularity label.
                tv_renqi.setText((bean.getPopularity() < 1000 ? bean.getPopularity() : "999+") + "人气");
                ll_type.setBackgroundResource(R.drawable.shape_live_type_bg_yugao);
            } else {
                // When popularity is off the count is hidden and the badge takes its alternative
                // background.
                tv_renqi.setVisibility(View.GONE);
                ll_type.setBackgroundResource(R.drawable.shape_live_type_bg_yugao_all);
            }
        } else if (bean.getState() == 2) {
            iv_type.setImageResource(R.drawable.common_icon_live_list_zhibo);
            video.setVideoUrl(bean.getRtmpPlay());
            if (bean.isPopularityOpen()) {
                tv_renqi.setVisibility(View.VISIBLE);
                tv_renqi.setText((bean.getPopularity() < 1000 ? bean.getPopularity() : "999+") + "人气");
                ll_type.setBackgroundResource(R.drawable.shape_live_type_bg_zhibo);
            } else {
                tv_renqi.setVisibility(View.GONE);
                ll_type.setBackgroundResource(R.drawable.shape_live_type_bg_zhibo_all);
            }
        } else if (bean.getState() == 3) {
            iv_type.setImageResource(R.drawable.common_icon_live_list_huigu);
            video.setVideoUrl(bean.getVideoUrl());
            if (bean.isPopularityOpen()) {
                tv_renqi.setVisibility(View.VISIBLE);
                tv_renqi.setText((bean.getPopularity() < 1000 ? bean.getPopularity() : "999+") + "人气");
                ll_type.setBackgroundResource(R.drawable.shape_live_type_bg_huigu);
            } else {
                tv_renqi.setVisibility(View.GONE);
                ll_type.setBackgroundResource(R.drawable.shape_live_type_bg_huigu_all);
            }
        }

        // The Video carries what is needed to set the player up again: position, tag, cover and id
        // alongside the URL chosen above.
        video.setPosition(position);
        video.setTAG(TAG);
        video.setVideoImgUrl(bean.getCoverImageUrl());
        video.setId(bean.getId());

        iv_thumb.setParameter(video.getTAG(), position, video.getVideoImgUrl(), video.getVideoUrl());
        // The Video is kept as the player's tag: stopPlaying reloads its cover and resumePlay its
        // parameters from it.
        iv_thumb.setTag(video);
        //设置回调
        iv_thumb.setVideoAllCallBack(mXVideoAllCallBack);

        //大图
        thumb.setTag(position);
        // The position is stored on the thumb view and the player's listener is set to the
        // adapter's click listener, so a tap on the thumb goes through that same handler.
        iv_thumb.mOnClickListener = mOnClickListener;
        thumb.setOnClickListener(iv_thumb.mOnClickListener);
    }


}
