/*
 * Shows a vertically paged list of short videos handed in through BundleData and drives per-video
 * requests through the inherited presenter. When a page is selected, the pager listener stores
 * that page's item view, player and Content in shared fields. It then asks the presenter for read
 * count, dashboard stats, collection states and integral, and requests the channel's next page
 * when the user nears the end. Presenter callbacks update icons and counters inside the stored
 * item view, mirror the change onto the Content and post an UPDATE_READ_COUNT event carrying it.
 * Button taps from the adapter are routed by view id, and most first check login.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.download.DownloadUtils;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.IOnViewPagerListener;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvShortVideoDetailsAdapter;
import com.telvalix.shrmt.android.ui.av.widget.AvShortVideo;
import com.telvalix.shrmt.android.ui.av.widget.AvSlidingLinearLayoutManager;
import com.telvalix.shrmt.android.ui.av.widget.CommentPop;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.share.ShareModel;

import java.util.List;

public class RmShAvShortVideoDetailsActivity extends RmShAvBaseActivity {

    @BindView(R.id.view_title_bar)
    View mViewTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_click_back)
    ImageView mIvBack;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;

    /**
     * Reports page changes to mOnViewPagerListener; load-more is switched on only inside the
     * delayed initial jump.
     */
    private AvSlidingLinearLayoutManager mSlidingLinearLayoutManager;
    private RmShAvShortVideoDetailsAdapter mVideoAdapter;
    /**
     * Player of the selected page, null until the first selection; stopped in onPause and released
     * in onDestroy.
     */
    private AvShortVideo mAvShortVideo;
    private DownloadUtils popup;
    /**
     * Item view of the selected page; every success callback looks up its buttons and counters
     * here, so those callbacks need a page to have been selected first.
     */
    private View mItemView;
    /**
     * Content of the selected page; its id feeds the presenter requests, and its like and
     * collection fields are flipped locally after each success.
     */
    private Content mContent;
    /**
     * Last list page number requested, seeded from the launch bundle and raised by one before each
     * next-page request.
     */
    private int pageVideoStart;
    /**
     * Position handled last, -1 before any selection, so selecting the same position again skips
     * all requests.
     */
    private int mCurrentPosition = -1;
    @Override
    protected void onPause() {
        super.onPause();
        // Null before any page has been selected, hence the check.
        if(mAvShortVideo != null) mAvShortVideo.stopPlaying();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player is released first, then every GSY player instance.
        if (mAvShortVideo != null) {
            mAvShortVideo.release();
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_av_short_video_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewTitleBar.setBackground(null);
        mTvTitle.setText("短视频");
        mTvTitle.setTextColor(UIHelper.getColor(R.color.color_text_white));
        mIvBack.setImageResource(R.drawable.common_icon_back_white);
        // Starts the page counter from the page the launcher had already loaded.
        pageVideoStart = mBundleData.getPageNum();
        mSlidingLinearLayoutManager = new AvSlidingLinearLayoutManager(this);
        // Only index 0 shows the list immediately; for other indices it is made visible by the
        // delayed jump in onPageSelected.
        if (mBundleData.getIndex() == 0) mRvVideo.setVisibility(View.VISIBLE);
        mRvVideo.setLayoutManager(mSlidingLinearLayoutManager);
        mSlidingLinearLayoutManager.setOnViewPagerListener(mOnViewPagerListener);
        mVideoAdapter = new RmShAvShortVideoDetailsAdapter(this, mBundleData.getContentList());
        // Clicks on child views of an item come back here and are dispatched by the clicked view's
        // id.
        mVideoAdapter.setOnItemClickListener((view, index, object) -> onItemClickVideoList(view, index, object));
        mRvVideo.setAdapter(mVideoAdapter);
        popup = new DownloadUtils(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }
    @Override
    protected void initRequest() {
        super.initRequest();
    }

    @Override
    protected void initLiveEventBus() {
        // 登录成功
        LiveEventBusUtils.registerLiveEventBus("LOGIN_SUCCESS", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                if(mContent == null) return;
                mPresenter.requestContentDashboard(mContent.getId());
                mPresenter.requestIsCollectionArticle(mContent.getId(), "2");
                mPresenter.requestIsCollectionArticleIsKeep(mContent.getId(), "2");
            }
        });
    }

    private void onItemClickVideoList(View itemView, int position, Object object) {
        // Ids not listed here are ignored.
        switch (itemView.getId()) {
            case R.id.btn_click_collection:
                onClickCollection(itemView);
                break;
            case R.id.btn_click_comment:
                onClickComment(itemView);
                break;
            case R.id.btn_click_like:
                onClickLike(itemView);
                break;
            case R.id.btn_click_share:
                onClickShare(itemView);
                break;
        }
    }

    private IOnViewPagerListener mOnViewPagerListener = new IOnViewPagerListener() {
        @Override
        public void onPageRelease(boolean isNext, int position, View itemView) { }
        @Override
        public void onPageSelected(int position, boolean isBottom, View itemView) {
            try {
                // Index -1 means the initial jump is done and 0 means start at the top; any other
                // index schedules a one-time scroll to it. That scroll sets the index to -1, so
                // later selections take the else branch. Until then, selections load nothing.
                if(mBundleData.getIndex() != -1 && mBundleData.getIndex() != 0) {
                    // Runs after 500 ms, then enables load-more, jumps to the start index and
                    // reveals the list.
                    mRvVideo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSlidingLinearLayoutManager.setLoadMore(true);
                            mRvVideo.scrollToPosition(mBundleData.getIndex());
                            mRvVideo.setVisibility(View.VISIBLE);
                            mBundleData.setIndex( -1);
                        }
                    }, 500);
                } else {
                    // A repeated callback for the same position must not repeat the read-count and
                    // integral requests.
                    if (mCurrentPosition == position) return;
                    // Prefetch once within the last five items: with 20 items, position 16
                    // qualifies (16 > 15) while 15 does not.
                    if (position > mVideoAdapter.getItemCount() - 5) {
                        // In every branch loadedPage ends as pageVideoStart, so the next request
                        // is for that page plus one; with pageNum 2 the request asks for page 3
                        // and the field becomes 3.
                        int loadedPage = 0;
                        int remainder = mVideoAdapter.getItemCount() % 10;
                        int fullPages = mVideoAdapter.getItemCount() / 10;
                        if (remainder > 0) {
                            loadedPage = fullPages + 1;
                            loadedPage = pageVideoStart;
                        } else loadedPage =  pageVideoStart;
                        // 请求下一页,到达后由onContentListArrived追加
                        pageVideoStart = loadedPage + 1;
                        // Uses the channel id of the currently selected item.
                        mPresenter.requestVideoContentList(mVideoAdapter.getListData().get(position).getChannelId(), pageVideoStart);
                    }
                    LogUtils.i(TAG, "播放=" + position);
                    mItemView = itemView;
                    // Player inside the selected item, later stopped, released or used to reach
                    // its tagged view.
                    mAvShortVideo = itemView.findViewById(R.id.avShortVideo);
                    mContent = mVideoAdapter.getListData().get(position);
                    // The string and number codes are passed to the presenter unchanged.
                    mPresenter.requestAddReadCount(mContent.getId());
                    mPresenter.requestContentDashboard(mContent.getId());
                    mPresenter.requestIsCollectionArticle(mContent.getId(), "2");
                    mPresenter.requestIsCollectionArticleIsKeep(mContent.getId(), "2");
                    mPresenter.requestAddUserIntegral("3");
                    mCurrentPosition = position;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @OnClick({R.id.iv_click_back})
    void onClickBack(){
        finish();
    }

    void onClickLike(View itemView) {
        // Without login this opens the login screen; otherwise it toggles using the content's
        // current like type.
        if (CacheUtils.isNotLogin()) ActivityUtils.startActivity(this, RmShLoginActivity.class);
        else mPresenter.requestLikeCancelArticle(mContent.getId(), mContent.getLikeType(), "2");
    }

    void onClickCollection(View itemView) {
        if (CacheUtils.isNotLogin()) ActivityUtils.startActivity(this, RmShLoginActivity.class);
        else {
            if (mContent == null) return;
            mPresenter.requestCollectionCancelArticle(mContent.getId(), mContent.getCollectionType(), "2");
        }
    }


    void onClickComment(View itemView) {
        if (CacheUtils.isNotLogin()) ActivityUtils.startActivity(this, RmShLoginActivity.class);
        else {
            if (mContent == null) return;
            //跳转到评论界面
            CommentPop commentPop = new CommentPop(this, thisActivity, mContent.getId(), mContent.getTitle());
            //显示评论界面
            commentPop.showPopupWindow();

        }



    }

    /**
     * No login check here; sharing uses the selected content's id, url, title and summary.
     */
    void onClickShare(View itemView) {
        ShareModel.newInstance(thisActivity).showShare(mContent.getId(), mContent.getUrl(), mContent.getTitle(), mContent.getSummary());

    }


    /**
     * Returns true after opening the login screen when not logged in, false when already logged
     * in.
     */
    private boolean isLogin() {
        if (!CacheUtils.isLogin()) {
            ActivityUtils.startActivity(thisActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }
    @Override
    public void onCollectionSuccessIsKeep(boolean isState) {
        // isState true gives like type "2" and the filled icon, false gives "1" and the plain
        // icon; the shown count is the content's current good count, unchanged.
        String likeType = isState ? "2":"1";
        int likeCount = mContent.getGoodCount();
        // 更新列表数据
        int drawableId = "1".equals(likeType) ? R.drawable.rmsh_icon_short_video_like : R.mipmap.rmsh_icon_short_video_like_click;

        ImageView iv_click_like = mItemView.findViewById(R.id.btn_click_like);
        iv_click_like.setImageResource(drawableId);
        TextView tv_like_count = mItemView.findViewById(R.id.tv_value_like);
        tv_like_count.setText(String.valueOf(likeCount));
        mVideoAdapter.setVisibility(tv_like_count, likeCount);
        mContent.setLikeType(likeType);
    }
    @Override
    public void onLikeSuccess() {
        // The like type still holds the pre-request state: "1" means a like just succeeded. With
        // type "1" and 7 likes the count becomes 8, the filled icon is shown and the type flips to
        // "2"; with "2" and 8 it becomes 7, plain icon, type "1".
        String likeType = mContent.getLikeType();
        showLongToast("1".equals(likeType) ? "点赞成功":"点赞取消");
        int likeCount = mContent.getGoodCount();
        if ("1".equals(likeType)) likeCount = likeCount + 1;
        else  likeCount = likeCount - 1;
        // 更新列表数据
        int drawableId = "1".equals(likeType) ? R.mipmap.rmsh_icon_short_video_like_click : R.drawable.rmsh_icon_short_video_like;
        likeType = "1".equals(likeType) ? "2" : "1";
        ImageView iv_click_like = mItemView.findViewById(R.id.btn_click_like);
        iv_click_like.setImageResource(drawableId);
        TextView tv_like_count = mItemView.findViewById(R.id.tv_value_like);
        mVideoAdapter.setVisibility(tv_like_count, likeCount);
        tv_like_count.setText(String.valueOf(likeCount));

        TextView tvValue2= mItemView.findViewById(R.id.tv_value2);
        // Rebuilds the combined play and like text with the new like count.
        tvValue2.setText(mVideoAdapter.getValueCount(mContent.getReadCount(),likeCount));
        mContent.setLikeType(likeType);
        mContent.setGoodCount(likeCount);
        // Broadcasts the locally updated content, then asks the server for fresh stats.
        LiveEventBusUtils.postLiveEventBus("UPDATE_READ_COUNT", new LiveEventBusData.Builder().setObject(mContent).build());
        mPresenter.requestContentDashboard(mContent.getId());
    }


    @Override
    public void onCollectionSuccess(boolean isState) {
        // isState true gives collection type "2" and the filled icon, false gives "1" and the
        // plain icon.
        String collectionType = isState ? "2": "1";
        int drawableId = isState ? R.mipmap.rmsh_icon_short_video_collection_click : R.drawable.rmsh_icon_short_video_collection;
        ImageButton btn_click_collection = mItemView.findViewById(R.id.btn_click_collection);
        btn_click_collection.setImageResource(drawableId);  // 更新列表数据
        mContent.setCollectionType(collectionType);
    }
    @Override
    public void onCollectionSuccess() {
        // Same flip as onLikeSuccess: type "1" with 3 collections becomes 4, filled icon, type
        // "2"; type "2" with 4 becomes 3, plain icon, type "1".
        String collectionType = mContent.getCollectionType();
        int collectionCount = mContent.getCollectionCount();
        if ("1".equals(collectionType)) collectionCount = collectionCount + 1;
        else collectionCount = collectionCount - 1;
        showLongToast("1".equals(collectionType) ? "收藏成功" : "取消收藏");

        // 更新列表数据
        int drawableId = "1".equals(collectionType) ? R.mipmap.rmsh_icon_short_video_collection_click : R.drawable.rmsh_icon_short_video_collection;
        collectionType = "1".equals(collectionType) ? "2" : "1";
        ImageButton btn_click_collection = mItemView.findViewById(R.id.btn_click_collection);
        TextView tv_value_collection = mItemView.findViewById(R.id.tv_value_collection);
        mVideoAdapter.setVisibility(tv_value_collection, collectionCount);
        btn_click_collection.setImageResource(drawableId);
        tv_value_collection.setText(String.valueOf(collectionCount));
        mContent.setCollectionType(collectionType);
        mContent.setCollectionCount(collectionCount);
    }

    @Override
    public void onAddReadCountSuccess() {
        // The dashboard request goes out before the local increment; its reply later overwrites
        // the counts with server values.
        mPresenter.requestContentDashboard(mContent.getId());
        int readCount = mContent.getReadCount();
        readCount = readCount + 1;
        TextView tvValue2= mItemView.findViewById(R.id.tv_value2);
        tvValue2.setText(mVideoAdapter.getValueCount(readCount,mContent.getGoodCount()));
        mContent.setReadCount(readCount);
        LiveEventBusUtils.postLiveEventBus("UPDATE_READ_COUNT", new LiveEventBusData.Builder().setObject(mContent).build());
    }

    /**
     * Packs the list, id, start index and last loaded page into BundleData; index 0 opens at the
     * top, other values trigger the delayed jump, and pageNum seeds pageVideoStart.
     */
    public static void startRmShAvShortVideoDetailsActivity(Activity activity, List<Content> listData, String id, int index, int pageNum) {
        BundleData bundleData = new BundleData();
        bundleData.setId(id);
        bundleData.setContentList(listData);
        bundleData.setPageNum(pageNum);
        bundleData.setIndex(index);
        ActivityUtils.startActivity(activity, RmShAvShortVideoDetailsActivity.class, bundleData);
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        // Copies the server counts into the selected content so later local increments start from
        // them.
        mContent.setReadCount(content.getReadCount());
        mContent.setGoodCount(content.getGoodCount());
        mContent.setCollectionCount(content.getCollectionCount());
        // 更新控件
        if (mAvShortVideo != null) {
            // Reaches the counters through the view stored on the player under tag_key_1 rather
            // than through mItemView.
            View viewNested = (View) mAvShortVideo.getTag(R.id.tag_key_1);
            TextView tvValue2 = viewNested.findViewById(R.id.tv_value2);
            TextView tv_value_collection = viewNested.findViewById(R.id.tv_value_collection);
            tvValue2.setText(String.format("%d次播放 %d赞", content.getReadCount(), content.getGoodCount()));
            tv_value_collection.setText(String.valueOf(content.getCollectionCount()));
        }
        // Broadcasts the server's content object, not the local one.
        LiveEventBusUtils.postLiveEventBus("UPDATE_READ_COUNT", new LiveEventBusData.Builder().setObject(content).build());

    }
    @Override
    public void onContentListArrived(List<Content> contentList) {
        // New items are appended after the existing ones.
        mVideoAdapter.addListData(contentList, mVideoAdapter.getItemCount());
    }
    public boolean checkLogin() {
        // Treats an empty access token as not logged in, opens the login screen without an
        // activity argument and returns true; otherwise returns false.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(RmShLoginActivity.class);
            return true;
        }
        return false;
    }

}
