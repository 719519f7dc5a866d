/*
 * Shows one video item's detail screen. The item id comes from the launch bundle, and a detail
 * request follows. onCmsDetail fills the player and text views, then asks for dashboard counts.
 * Starting playback reports a read, which triggers another dashboard refresh. Comments load page
 * by page into an adapter, and comment likes remember the tapped row. The like and collection
 * views keep their current toggle state as "1"/"2" tags, which both the click handlers and the
 * success callbacks read.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.common.widget.listener.SoftKeyBoardListener;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvCommentAdapter;
import com.telvalix.shrmt.android.ui.av.widget.AvDetailsVideo;
import com.telvalix.shrmt.android.ui.share.ShareModel;

import java.util.List;

/**
 * @Description: 视频详情
 */
public class RmShAvVideoDetailActivity extends RmShAvBaseActivity implements IRmShAvView {


    /**
     * Header collection button; its image and tag change together with mValueCollection in both
     * collection callbacks.
     */
    @BindView(R.id.btn_click_collection)
    ImageButton mBtnClickCollection;

    @BindView(R.id.et_click_input_comment)
    EditText mEtComment;
    @BindView(R.id.tv_click_publish)
    TextView mTvClickPublish;

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Label that toggles mTitleInfo between shown and hidden; its text switches between the two
     * captions on each tap.
     */
    @BindView(R.id.tv_extensible)
    TextView mTvExtensible;
    /**
     * 作者
     */
    @BindView(R.id.tv_value_author)
    TextView mValueAuthor;
    /**
     * 编辑
     */
    @BindView(R.id.tv_value_edit)
    TextView mValueEdit;
    /**
     * 发布时间
     */
    @BindView(R.id.tv_value_time)
    TextView mValueTime;
    /**
     * 评论
     */
    @BindView(R.id.tv_value_comment_count)
    TextView mValueCommentCount;
    /**
     * Collection label whose tag ("1" or "2") is sent with each collect request and flipped after
     * success.
     */
    @BindView(R.id.tv_value_collection)
    TextView mValueCollection;
    /**
     * 点赞
     */
    @BindView(R.id.tv_value_like)
    TextView mValueLike;
    /**
     * 播放
     */
    @BindView(R.id.tv_value_play_count)
    TextView mValuePlayCount;
    /**
     * Comment action area that the soft-keyboard listener swaps with the publish button.
     */
    @BindView(R.id.fl_visibility_comment)
    View mFlVisibilityComment;
    /**
     * 简介
     */
    @BindView(R.id.tv_value_content)
    TextView mValueContent;
    /**
     * 视频播放器
     */
    @BindView(R.id.avDetailsVideo)
    AvDetailsVideo mAvDetailsVideo;
    @BindView(R.id.llyt_comment)
    LinearLayout mllytComment;
    @BindView(R.id.llyt_content)
    View mViewContent;
    @BindView(R.id.llyt_title_info)
    View mTitleInfo;
    @BindView(R.id.xSmartRefreshLayout)
    XSmartRefreshLayout mXSmartRefreshLayout;
    @BindView(R.id.cl_visibility)
    View mClVisibility;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Taken from mXSmartRefreshLayout in initComment rather than bound by id.
     */
    private EmptyRecyclerView mEmptyRecyclerView;
    private RmShAvCommentAdapter mCommentAdapter;

    /**
     * Read from the launch bundle in initData; every request below uses its id.
     */
    private RmShAvBaseActivity.BundleData mBundleData;
    private RmShAvPresenter mPresenter;
    /**
     * Set only in onCmsDetail; the like, share and dashboard callbacks read and update it.
     */
    private Content mContent;
    /**
     * The comment and row view last tapped for a like; onCommentLikeSuccess reads both to update
     * that one row.
     */
    private AccountComment mAccountComment;
    private View mItemCommentView;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        mAvDetailsVideo.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the player release its own resources along with the activity.
        mAvDetailsVideo.onDestroy();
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
        return R.layout.rmsh_activity_av_video_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Recovers the BundleData that startRmShAvVideoDetailActivity packed with the id.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initComment();
        // Both toggles start at "1", so the first like or collect is sent as "1". The collection
        // tag may be replaced by the state query.
        mValueLike.setTag("1");
        mValueCollection.setTag("1");
        // Registers the keyboard listener that swaps the comment bar and the publish button.
        SoftKeyBoardListener.setListener(this, mOnSoftKeyBoardChangeListener);
    }

    /**
     * 初始化内容信息
     *
     * @param content
     */
    private void initContent(Content content) {
        List<ContentResource> videoList = content.getVideoList();
        String url = null;
        String videoImgUrl = content.getTitleImageUrl();
        // The player uses the first video resource. With an empty list, url stays null.
        if (!CollectionUtils.isEmpty(videoList)) {
            url = videoList.get(0).getUrl();
        }
        // With no title image, a cover URL is built from the first video URL. For example, "v.mp4"
        // becomes "v.mp4?vframe/png/offset/1".
        if (TextUtils.isEmpty(videoImgUrl) && !CollectionUtils.isEmpty(videoList)) {
            String path = videoList.get(0).getUrl();
            videoImgUrl = String.format("%s?vframe/png/offset/1", path);
        }
        mAvDetailsVideo.setParameter(videoImgUrl, url, content.getTitle());
        mAvDetailsVideo.setVideoAllCallBack(mXVideoAllCallBack);

        mTvTitle.setText(getValue(content.getTitle()));
        mValueAuthor.setVisibility((StringUtils.isEmpty(content.getAuthor()) ? View.GONE : View.VISIBLE));
        mValueAuthor.setText(String.format("作者：%s", getValue(content.getAuthor())));
        mValueEdit.setVisibility((StringUtils.isEmpty(content.getEditor()) ? View.GONE : View.VISIBLE));
        mValueEdit.setText(String.format("编辑：%s", getValue(content.getEditor())));
        mValueTime.setText(getValue(content.getDisplayDate()));
        if (StringUtils.isNotBlank(content.getSummary())) {
            mViewContent.setVisibility(View.VISIBLE);
            mValueContent.setText(getValue(content.getSummary()));
        }
        // Counts above 99 are capped for display: 150 shows "99+", 7 shows "7". A count of 0 hides
        // the badge but keeps its space (INVISIBLE).
        final String commentCount = content.getCommentCount() > 99 ? "99+" : String.valueOf(content.getCommentCount());
        mValueCommentCount.setVisibility(content.getCommentCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        mValueCommentCount.setText(commentCount);

    }

    /**
     * 初始化评论
     */
    private void initComment() {
        mCommentAdapter = new RmShAvCommentAdapter(this);
        mCommentAdapter.setOnItemClickListener(this.mOnItemClickListener);
        // The recycler view belongs to mXSmartRefreshLayout, so the adapter must be attached here
        // before any comment page arrives.
        this.mEmptyRecyclerView = mXSmartRefreshLayout.getEmptyRecyclerView();
        this.mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mEmptyRecyclerView.setAdapter(mCommentAdapter);

        // Pull and load-more events on mSmartRefreshLayout end up in onRefreshLoadMore.
        this.setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new RmShAvPresenter(this);
        // Needs mBundleData already set by initData, and initRequest needs mPresenter created
        // here.
        mPresenter.requestCmsDetail(mBundleData.getId());
    }

    @Override
    protected void initRequest() {
        mPresenter.requestAddUserIntegral("2");
        mPresenter.requestIsCollectionArticle(mBundleData.getId(), "2");
        mPresenter.requestCommentsDetails(startPage, mBundleData.getId(), "2");

    }

    @Override
    protected void initLiveEventBus() {
        // After a LOGIN_SUCCESS event, the collection state for this item is queried again.
        LiveEventBusUtils.registerLiveEventBus("LOGIN_SUCCESS", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData baseBusData) {
                mPresenter.requestIsCollectionArticle(mBundleData.getId(), "2");
            }
        });
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more both request the page held in startPage for this item's comments.
        mPresenter.requestCommentsDetails(startPage, mBundleData.getId(), "2");
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // Only taps on a row's like view are handled; other item clicks are ignored.
        if (view.getId() == R.id.tv_good) {
            this.mAccountComment = (AccountComment) data;
            mPresenter.requestLikeCancelComment(mAccountComment.getId(), mAccountComment.getLikeType());
            // The row view is kept so onCommentLikeSuccess can redraw this row's like count.
            this.mItemCommentView = view;
        }
    }

    /**
     * 返回上一级
     */
    @OnClick(R.id.btn_click_back)
    void onClickBack() {
        finish();
    }

    /**
     * 分享
     *
     * @param view
     */
    @OnClick({R.id.rl_click_share, R.id.btn_click_share})
    void onClickShare(View view) {
        // Shares mContent, which stays null until onCmsDetail has run.
        ShareModel.newInstance(thisActivity).shareUrl(mContent);
    }

    /**
     * 收藏
     *
     * @param view
     */
    @OnClick({R.id.rl_click_collection, R.id.btn_click_collection})
    void onClickCollection(View view) {
        // Sends the current tag ("1" or "2"); onCollectionSuccess() flips it afterwards.
        mPresenter.requestCollectionCancelArticle(mBundleData.getId(), (String) mValueCollection.getTag(), "2");
    }

    /**
     * 点赞
     *
     * @param view
     */
    @OnClick(R.id.tv_value_like)
    void onClickLike(View view) {
        // Sends the current like tag; onLikeSuccess flips it and adjusts the count once the
        // request succeeds.
        mPresenter.requestLikeCancelArticle(mBundleData.getId(), (String) mValueLike.getTag(), "2");
    }


    /**
     * 发表评论
     */
    @OnClick(R.id.tv_click_publish)
    void onClickComment() {
        // The trimmed input is sent, then the keyboard is hidden and the box cleared, so the text
        // is captured before it is erased.
        mPresenter.requestAddComments(mBundleData.getId(), "2", mEtComment.getText().toString().trim());
        KeyboardUtils.hideSoftInput(thisActivity);
        mEtComment.setText("");
    }

    @Override
    public void onCommentListArrived(List<AccountComment> accountCommentList) {
        finishLoading(mSmartRefreshLayout, this.mCommentAdapter);
        // Appends the page after the rows already held (insert position = current item count), so
        // load-more extends the list.
        this.mCommentAdapter.addListData(accountCommentList, this.mCommentAdapter.getItemCount());
        this.mllytComment.setVisibility(CollectionUtils.isNotEmpty(mCommentAdapter.getListData()) ? View.VISIBLE : View.GONE);
        // The badge counts all comments the adapter holds, not only the page that just arrived.
        final String commentCount = mCommentAdapter.getItemCount() > 99 ? "99+" : String.valueOf(mCommentAdapter.getItemCount());
        mValueCommentCount.setVisibility(mCommentAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        mValueCommentCount.setText(commentCount);
    }


    @Override
    public void onLikeSuccess() {
        // Tag "1" means this success was a like; any other value means a cancel. The count and tag
        // are derived from it.
        final String type = (String) mValueLike.getTag();
        showLongToast("1".equals(type) ? "点赞成功" : "点赞取消");
        final int drawableId = "1".equals(type) ? R.drawable.rmsh_icon_short_video_like : R.drawable.rmsh_icon_short_video_like;
        Integer likeCount = mContent.getGoodCount();
        // Example: tag "1" with goodCount 10 gives 11 and the tag becomes "2". Tag "2" with 11
        // gives 10 and the tag returns to "1".
        likeCount = "1".equals(type) ? likeCount + 1 : likeCount - 1;
        final String likeType = "1".equals(type) ? "2" : "1";
        mValueLike.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawable(drawableId), null, null, null);
        // A count of 0 or less shows an empty label rather than "0".
        mValueLike.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
        mValueLike.setTag(likeType);

        mContent.setGoodCount(likeCount);

        // Posts the updated mContent on the UPDATE_READ_COUNT channel so registered observers see
        // the new like count.
        LiveEventBusUtils.postLiveEventBus("UPDATE_READ_COUNT", new LiveEventBusData.Builder().setObject(mContent).build());
    }

    /**
     * 评论点赞成功
     */
    @Override
    public void onCommentLikeSuccess() {
        final String likeType = mAccountComment.getLikeType();
        Integer likeCount = mAccountComment.getLikeCount();
        // Same toggle rule as the article like: likeType "1" with likeCount 4 becomes 5 and
        // likeType "2". "2" with 5 goes back to 4 and "1".
        likeCount = "1".equals(likeType) ? likeCount + 1 : likeCount - 1;
        showLongToast("1".equals(likeType) ? "点赞成功" : "点赞取消");
        final int drawableId = "1".equals(likeType) ? R.drawable.rmsh_icon_short_video_like : R.drawable.rmsh_icon_short_video_like;
        final String type = "1".equals(likeType) ? "2" : "1";

        // mItemCommentView is the tapped tv_good view, and View.findViewById returns the view
        // itself when its own id matches.
        final TextView tv_click_like = this.mItemCommentView.findViewById(R.id.tv_good);
        tv_click_like.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(drawableId), null);
        tv_click_like.setText(String.valueOf(likeCount));

        // The model is updated too, so the next tap on this row sends the flipped likeType.
        mAccountComment.setLikeCount(likeCount);
        mAccountComment.setLikeType(type);
    }

    @Override
    public void onCollectionSuccess(boolean isState) {
        // Sets state from a query rather than a toggle. isState true stores "2", so the next tap
        // is sent as "2"; false stores "1".
        final String type = (isState ? "2" : "1");
        final int drawableId1 = isState ? R.mipmap.rmsh_icon_like : R.drawable.common_icon_sc_0;
        final int drawableId2 = isState ? R.mipmap.rmsh_icon_like : R.drawable.common_icon_sc_0;
        mValueCollection.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawable(drawableId1), null, null, null);
        mBtnClickCollection.setImageResource(drawableId2);
        mValueCollection.setTag(type);
        mBtnClickCollection.setTag(type);
    }

    @Override
    public void onCollectionSuccess() {
        // Toggle after a user collect request: tag "1" means it was just collected and becomes
        // "2"; "2" means it was removed and becomes "1".
        final String type = (String) mValueCollection.getTag();
        showLongToast("1".equals(type) ? "收藏成功" : "取消收藏");
        final int drawableId1 = "1".equals(type) ? R.mipmap.rmsh_icon_like : R.drawable.common_icon_sc_0;
        final int drawableId2 = "1".equals(type) ? R.mipmap.rmsh_icon_like : R.drawable.common_icon_sc_0;
        // Both collection views get the same new tag so they stay in step.
        final String s = type.equals("1") ? "2" : "1";
        mValueCollection.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(drawableId1), null);
        mBtnClickCollection.setImageResource(drawableId2);
        mValueCollection.setTag(s);
        mBtnClickCollection.setTag(s);
    }

    /**
     * 展开详细信息
     */
    @OnClick(R.id.tv_extensible)
    void onClickExtensible() {
        // The caption is picked from the visibility before toggling: hidden info gets "收起" as it
        // opens, shown info gets "展开" as it closes.
        final String value = (mTitleInfo.getVisibility() == View.GONE ? "收起" : "展开");
        int visibility = mTitleInfo.getVisibility();
        visibility = (visibility == View.GONE ? View.VISIBLE : View.GONE);
        this.mTitleInfo.setVisibility(visibility);
        mTvExtensible.setText(getValue(value));

        final int drawableId = R.drawable.common_icon_down_arrow;
        mTvExtensible.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(drawableId), null);
    }

    /**
     * 添加阅读量作用
     */
    @Override
    public void onAddReadCountSuccess() {
        // After a read is recorded, the dashboard is fetched again so the play and like counts
        // include it.
        mPresenter.requestContentDashboard(mBundleData.getId());
    }

    @Override
    public void onContentDashboardArrived(Content data) {
        // Counts are copied into mContent so that onLikeSuccess later adjusts the latest
        // goodCount.
        mContent.setReadCount(data.getReadCount());
        mContent.setGoodCount(data.getGoodCount());

        mValuePlayCount.setVisibility(data.getReadCount() > 0 ? View.VISIBLE : View.GONE);
        // For example, readCount 12 shows "12播放". A count of 0 hides the label entirely.
        mValuePlayCount.setText(String.format("%d播放", data.getReadCount()));
        mValueLike.setText(data.getGoodCount() > 0 ? String.valueOf(data.getGoodCount()) : "");


    }

    @Override
    public void onCmsDetail(Content data) {
        // mContent must be set before initContent and before any dashboard or like callback reads
        // it.
        mContent = data;
        initContent(data);
        // Detail and counts come from separate requests; the counts fill in later through
        // onContentDashboardArrived.
        mPresenter.requestContentDashboard(mBundleData.getId());
    }

    XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {
            // Each time the player reports it is preparing, a read and a user-integral request are
            // sent.
            onClickVideo();
        }

        /**
         * 点击视频
         */
        private void onClickVideo() {
            // Its success leads to onAddReadCountSuccess, which refreshes the dashboard counts.
            mPresenter.requestAddReadCount(mBundleData.getId());
            mPresenter.requestAddUserIntegral("3");
        }
    };

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            // While typing, the comment area is hidden and the publish button shown. The
            // visibility check keeps repeated callbacks from toggling twice.
            if (mFlVisibilityComment.getVisibility() == View.VISIBLE) {
                mFlVisibilityComment.setVisibility(View.GONE);
                mTvClickPublish.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void keyBoardHide() {
            // Reverses keyBoardShow once the keyboard closes, restoring the comment area and
            // hiding publish.
            if (mFlVisibilityComment.getVisibility() == View.GONE) {
                mFlVisibilityComment.setVisibility(View.VISIBLE);
                mTvClickPublish.setVisibility(View.GONE);
            }
        }
    };

    //========================================================================
    // 启动本页
    //========================================================================

    public static void startRmShAvVideoDetailActivity(Activity activity, String id) {
        // The id packed here is what initData reads back as mBundleData.
        final BundleData bundle = new BundleData();
        bundle.setId(id);
        ActivityUtils.startActivity(activity, RmShAvVideoDetailActivity.class, bundle);
    }

}
