/*
 * Shows one channel's content list on the home screen with pull-to-refresh and load-more, a banner
 * above the list on the channel named "首页", and routing of each tapped item by displayType. Taps
 * on a video item's like or share button are handled in place; other taps open a detail or web
 * screen, record history and log a screen path through TrafficUtils. A tap or an inline video
 * start stores the item in lastOpenedContent so onResume or onAddReadCountSuccess can request its
 * dashboard once. A like tap also stores the row view so onLikeSuccess can redraw its like button
 * and count.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeBanner;
import com.telvalix.shrmt.android.ui.share.ShareModel;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

public class RmShHomeContentFragment extends RmShBaseHomeFragment {

    /**
     * Stays null on every channel but "首页", so onBannerListArrived checks it first.
     */
    RmShHomeBanner mRmShHomeBanner;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private RmShHomeContentAdapter mAdapter;
    protected Content lastOpenedContent;
    /**
     * This row view is read by onLikeSuccess. A like tap sets it to the view tagged tag_key_1 on
     * the button; any other tap that opens a screen sets it to the tapped view.
     */
    private View mItemView;

    @BindView(R.id.viewStub)
    ViewStub mViewStub;

    /**
     * Channel and position are saved as the "BASE_BUNDLE_DATA" argument; initPresenter reads the
     * position back.
     */
    public static RmShHomeContentFragment newInstance(ModuleBeanNew channel, int position) {
        RmShHomeContentFragment fragment = new RmShHomeContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BASE_BUNDLE_DATA", new BundleData(channel,position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isViewCreated guard is needed because the hint can arrive before initView has
        // created mAdapter.
        if (!isVisibleToUser && isViewCreated) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果是视频需要更新状态，从视频播放页返回也需要更新状态
        if (lastOpenedContent != null) {
            // The stored item gives one dashboard request and is cleared right after it.
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home_channel_content;
    }

    public ModuleBeanNew getChannel() {
        return mBundleData == null ? null : mBundleData.getChannel();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mAdapter = new RmShHomeContentAdapter(getActivity(), mXVideoAllCallBack);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
        // Only an exact channel name of "首页" inflates the stub and looks up the banner; on other
        // channels the stub is never inflated.
        if(mBundleData.getChannel().getChannelName().equals("首页")){
            mRmShHomeBanner = mViewStub.inflate().findViewById(R.id.homeBanner);
        }

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Only the channel at position 0 asks for its list here; initRequest asks for it on every
        // channel.
        if(mBundleData.getPosition() == 0){
            requestContentList();
        }
    }

    @Override
    public void initRequest() {
        super.initRequest();
        requestContentList();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more send the same request; startPage decides the page.
        requestContentList();
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        Content content = (Content) data;

        // For displayType 4 or 40, taps on the like and share buttons return early, so they
        // neither open the detail page nor reach the bookkeeping at the end. Other taps open the
        // detail page and save history through HistoryUtils rather than MyHistoryUtils.
        if (content.getDisplayType() == 4 || content.getDisplayType() == 40) {
            if (view.getId() == R.id.btn_click_like) {
                // The stored view is the one tagged on the button as tag_key_1, so onLikeSuccess
                // can find the button and the count inside it; the request passes the current
                // likeType and "2".
                mItemView = (View) view.getTag(R.id.tag_key_1);
                lastOpenedContent = content;
                mPresenter.requestLikeCancelArticle(content.getId(), content.getLikeType(),"2");
                return;
            } else if (view.getId() == R.id.btn_click_share) {
                ShareModel.newInstance(mActivity).shareUrl(content);
                return;
            }

            RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(getActivity(), content.getId());
            HistoryUtils.saveHistory(content,"video");
        } else if (content.getDisplayType() == 5) {
            RmShHomeSpecialActivity.startRmShHomeSpecialActivity(mActivity, content.getId(), content.getContent(),content.getTitleImageUrl());
            MyHistoryUtils.addHistory(content,"video");
            // The logged path joins "首页", the item's channel name and its title with "/". For
            // example, channel News and title Storm give "首页/News/Storm". The second argument is
            // empty here and is the url for web items.
            TrafficUtils.screen("首页" + "/" + content.getChannelName() + "/" + content.getTitle(),"");
        } else if (content.getDisplayType() == 6) {
            RmShPictureDetailsActivity.startRmShPictureDetailsActivity(mActivity, content.getId());
            MyHistoryUtils.addHistory(content,"images");
            TrafficUtils.screen("首页" + "/" + content.getChannelName() + "/" + content.getTitle(),"");
        } else if (content.getDisplayType() == 9) {
            // displayType 9 opens the web screen with an extra false argument and no blank-url
            // check, unlike the fallback branch.
            WebViewActivityUtils.startWebViewActivity(getActivity(), WebBundleData.create(content,"2"),false);
            MyHistoryUtils.addHistory(content,"content");
            TrafficUtils.screen("首页" + "/" + content.getChannelName() + "/" + content.getTitle(),content.getUrl());
        } else {
            // In the fallback, a blank url means no screen, no history and no log, though the item
            // is still stored below.
            if (StringUtils.isNotBlank(content.getUrl())) {
                WebViewActivityUtils.startWebViewActivity(getActivity(), WebBundleData.create(content,"2"));
                MyHistoryUtils.addHistory(content,"content");
                TrafficUtils.screen("首页" + "/" + content.getChannelName() + "/" + content.getTitle(),content.getUrl());
            }
        }


        // Every tap except like and share reaches this point. The item and view are kept, and
        // isVideo is cleared so a dashboard reply updates the list rows.
        lastOpenedContent = content;
        mItemView = view;
        isVideo = false;
    }

    /******************************* 内部方法 *******************************/

    // 视频相关
    private boolean isVideo;
    /**
     * On an inline start-icon tap, the item at the player's position is stored and isVideo is set
     * so the reply goes to the player's TextViews. requestAddReadCount then starts the two-step
     * refresh.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            isVideo = true;
            // 获取被点击的视频实体
            lastOpenedContent = mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
            // 调用接口更新视频的阅读量
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
        }
    };

    @Override
    public void initLiveEventBus() {
        LiveEventBusUtils.registerLiveEventBus("PAUSE_VIDEO_KEY", (LiveEventBusData data) -> {
            mAdapter.onPause();
        });
    }

    // 获取列表数据
    public void requestContentList() {
        mPresenter.requestContentList(mBundleData.getChannel().getChannelId(), startPage);
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        finishLoading(mSmartRefreshLayout,mAdapter);
        mAdapter.addListData(contentList);
    }

    @Override
    public void onBannerListArrived(List<Content> bannerList) {
        // The banner list is shown only when the banner was inflated; on other channels it is
        // dropped. The banner is made visible when its list arrives.
        if (mRmShHomeBanner != null) {
            mRmShHomeBanner.setVisibility(View.VISIBLE);
            mRmShHomeBanner.showBanner(bannerList);
        }

    }

    @Override
    public void onAddReadCountSuccess() {
        // 请求视频的最新数据
        if (lastOpenedContent != null) {
            // This is the second step after a video start: the latest counts are fetched and the
            // stored item is cleared.
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        if (content == null || CollectionUtils.isEmpty(mAdapter.getListData())) return;
        // 仅更新视频的数量
        if (isVideo) {
            // Tags 1 and 2 on the inline player hold its read and comment TextViews, which are set
            // directly without touching the list entry.
            TextView tvRead = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_1);
            TextView tvCommit = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_2);
            tvRead.setText(String.valueOf(content.getReadCount()));
            tvCommit.setText(String.valueOf(content.getCommentCount()));
        } else {
            // 遍历更新列表数据
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                // Each row with a matching id gets four counts copied and is redrawn.
                Content item = mAdapter.getListData().get(i);
                if (StringUtils.equals(item.getId(), content.getId())) {
                    item.setCommentCount(content.getCommentCount());
                    item.setReadCount(content.getReadCount());
                    item.setShareCount(content.getShareCount());
                    item.setGoodCount(content.getGoodCount());
                    // 刷新item
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLikeSuccess() {
        // Depends on lastOpenedContent and mItemView having been set by the like tap. An onResume
        // between the tap and the response clears lastOpenedContent: then there is no row to update.
        if (lastOpenedContent == null || mItemView == null) return;
        // With likeType "1" and goodCount 0, the first toast and the blue icon are shown, the
        // count shows 1 and likeType becomes "2". With any other likeType, a count of 1 becomes 0,
        // the number is hidden with INVISIBLE and likeType becomes "1".
        String likeType = lastOpenedContent.getLikeType();
        showLongToast("1".equals(likeType) ? "点赞成功" : "点赞取消");
        int icon = "1".equals(likeType) ? R.drawable.common_icon_zan_blue_1 : R.drawable.common_icon_zan_gray_2;
        int color = getResources().getColor(R.color.color_bg_999999);
        Integer likeCount = lastOpenedContent.getGoodCount();
        likeCount = "1".equals(likeType) ? ++likeCount : --likeCount;
        likeType = "1".equals(likeType) ? "2" : "1";
        ImageButton btnClickLike = mItemView.findViewById(R.id.btn_click_like);
        TextView tvLikeCount = mItemView.findViewById(R.id.tv_like_count);
        tvLikeCount.setVisibility(likeCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvLikeCount.setText(String.valueOf(likeCount));
        btnClickLike.setImageResource(icon);
        tvLikeCount.setTextColor(color);
        lastOpenedContent.setGoodCount(likeCount);
        lastOpenedContent.setLikeType(likeType);
    }
}
