/*
 * Shows one video item: a player with its cover, title, date, play and comment counts, summary, a
 * paged comment list, and like, favourite, share and comment actions. initData reads the content
 * id from the bundle, and initPresenter and initRequest then use it to ask the presenter for the
 * detail, the like and favourite states, and the first comment page. Results come back through the
 * IRmShAvView callbacks, which fill the views. onCmsDetail also stores the content for sharing and
 * asks for the dashboard counts. The like and favourite buttons keep the type of their next
 * request as a "1"/"2" tag, which the success callbacks flip.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.TimeUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvCommentAdapter;
import com.telvalix.shrmt.android.ui.av.widget.AvDetailsVideo;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.share.ShareModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 音视频 -- 视频详情
 */
public class RmShAvVideoDetailsActivity extends BaseRefreshActivity implements IRmShAvView {

    /**
     * ButterKnife fills these fields from the layout by id, and the click methods below are bound
     * the same way.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.avDetailsVideo)
    AvDetailsVideo mAvDetailsVideo;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_click_sc)
    ImageView mBtnClickSc;
    @BindView(R.id.btn_click_like)
    ImageView mBtnClickLike;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_date_time) TextView mTvDateTime;
    @BindView(R.id.tv_play_cnt) TextView mTvPlayCnt;
    @BindView(R.id.tv_comment_cnt) TextView mTvCommentCnt;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.llyt_comment) LinearLayout mllytComment;


    /**
     * Cast from the base class's bundle data; its contentId is sent with every request this screen
     * makes.
     */
    private BundleData mBundleData;
    private RmShAvPresenter mPresenter;
    private RmShAvCommentAdapter mCommentAdapter;
    /**
     * URL of the first entry in the content's video list; it stays null when the list is empty and
     * is passed to the player as is.
     */
    private String mVideoUrl;
    private Content mContent;
    /**
     * The comment whose like button was tapped last; onCommentLikeSuccess updates this object, so
     * a second tap before the response replaces it.
     */
    private AccountComment mAccountComment;

    @Override
    protected void onPause() {
        super.onPause();
        mAvDetailsVideo.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAvDetailsVideo.onDestroy();
    }

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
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
        // The cast holds when the screen was opened through startRmShAvVideoDetailsActivity, which
        // puts a BundleData in the bundle.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initComment();
        // Tag "1" means the next like request likes; "2" means it cancels, matching the toggles in
        // onLikeSuccess. The favourite tag works the same way (onCollectionSuccess).
        mBtnClickLike.setTag("1");
        mBtnClickSc.setTag("1");
    }

    /**
     * Picks the video and cover, then fills the text views. If the title image is empty and the
     * list has the URL "u", the cover becomes "u?vframe/png/offset/1"; if both are empty, the
     * empty cover is passed on.
     */
    private void initContent(Content content){
        List<ContentResource> videoList = content.getVideoList();
        String videoImgUrl = content.getTitleImageUrl();

        if (!CollectionUtils.isEmpty(videoList)){
            mVideoUrl = videoList.get(0).getUrl();
        }

        if (TextUtils.isEmpty(videoImgUrl) && !CollectionUtils.isEmpty(videoList)){
            String path = videoList.get(0).getUrl();
            videoImgUrl = String.format("%s?vframe/png/offset/1", path);
        }

        mAvDetailsVideo.setParameter(videoImgUrl, mVideoUrl, content.getTitle());
        // Registers the callback that counts a play each time the start icon is clicked.
        mAvDetailsVideo.setVideoAllCallBack(mXVideoAllCallBack);

        mTvTitle.setText(getValue(content.getTitle()));
        // The release date is printed as yyyy-MM-dd after a fixed label.
        mTvDateTime.setText(String.format("时间:%s",TimeUtils.date2String(content.getReleaseDate(), new SimpleDateFormat("yyyy-MM-dd"))));
        mTvPlayCnt.setText(String.format("播放量:%s", content.getReadCount()));
        mTvCommentCnt.setText(String.format("%s评论", content.getCommentCount()));
        mTvContent.setText(getValue(content.getSummary()));

    }
    /**
     * Runs from initView, so the adapter exists before any comment page arrives.
     */
    private void initComment(){
        mCommentAdapter = new RmShAvCommentAdapter(this);
        mCommentAdapter.setOnItemClickListener(mOnItemClickListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCommentAdapter);

        // The base class routes both pull-to-refresh and load-more from this layout to
        // onRefreshLoadMore.
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShAvPresenter(this);
        // The detail answer arrives in onCmsDetail, which fills the header views and asks for the
        // dashboard counts.
        mPresenter.requestCmsDetail(mBundleData.getContentId());
    }

    @Override
    protected void initRequest() {
        // 需要加载评论、文章收藏存及是否点赞；
        mPresenter.requestIsCollectionArticle(mBundleData.getContentId(),"2");
        mPresenter.requestIsCollectionArticleIsKeep(mBundleData.getContentId(),"2");
        // startPage is kept by the base class; the first page arrives in onCommentListArrived.
        mPresenter.requestCommentsDetails(startPage,mBundleData.getContentId(),"2");
    }

    @Override
    protected void initLiveEventBus() {
        // The like and favourite states are asked for again after login, since they depend on the
        // signed-in account; the comment list is not reloaded.
        LiveEventBusUtils.registerLiveEventBus("LOGIN_SUCCESS", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData value) {
                mPresenter.requestIsCollectionArticle(mBundleData.getContentId(),"2");
                mPresenter.requestIsCollectionArticleIsKeep(mBundleData.getContentId(),"2");
            }
        });
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more send the same request, and the base class's startPage decides the
        // page; isRefresh is not read here.
        mPresenter.requestCommentsDetails(startPage,mBundleData.getContentId(),"2");
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // Only taps on a comment's like view are handled. The request type is the opposite of the
        // comment's current likeType: "1" sends "2", and any other value sends "1".
        if (view.getId() == R.id.tv_good){
            mAccountComment = (AccountComment) data;
            String type;
            if ("1".equals(mAccountComment.getLikeType())){
                type = "2";
            }else {
                type = "1";
            }
            // 发送点赞请求
            mPresenter.requestCommentsLike(mAccountComment.getId(),type);
        }
    }


    @OnClick(R.id.btn_click_back)
    void clickBack(){
        finish();
    }

    @OnClick(R.id.av_details_share)
    void clickShare(){
        ShareModel.newInstance(this).shareVideo(mContent);
    }


    /**
     * Unlike clickLike, this sends the request without a login check.
     */
    @OnClick(R.id.btn_click_sc)
    void clickSc(){
        // The button's tag carries the request type, "1" from initView until the state arrives.
        mPresenter.requestCollectionCancelArticle(mBundleData.getContentId(),(String) mBtnClickSc.getTag(),"2");
    }

    @OnClick(R.id.btn_click_like)
    void clickLike(){
        // A logged-out tap opens the login screen; the LOGIN_SUCCESS observer then asks for the
        // states again.
        if (CacheUtils.isNotLogin()){
            ActivityUtils.startActivity(this, RmShLoginActivity.class);
        }else {
            mPresenter.requestLikeCancelArticle(mBundleData.getContentId(),(String) mBtnClickLike.getTag(),"2");
        }

    }


    @OnClick(R.id.tv_click_publish)
    void clickComment(){
        // The text is trimmed before sending. The field is cleared only in onAddCommentsSuccess,
        // so the text stays if no success callback arrives.
        mPresenter.requestAddComments(mBundleData.getContentId(),"2",mEtComment.getText().toString().trim());
        KeyboardUtils.hideSoftInput(thisActivity);
    }

    @Override
    public void onAddCommentsSuccess() {
        mEtComment.setText("");
    }

    @Override
    public void onCommentListArrived(List<AccountComment> accountCommentList) {
        // Ends the refresh or load-more state before the new page is added.
        finishLoading(mSmartRefreshLayout,mCommentAdapter);
        mllytComment.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);

        // Copies each comment's likeStatus into likeType: "1" stays "1", and any other value, null
        // included, becomes "2". onItemClick and onCommentLikeSuccess read likeType. An empty page
        // skips the loop but is still passed to the adapter.
        if (accountCommentList.size() != 0){
            for (int i=0;i<accountCommentList.size();i++){
                AccountComment accountComment = accountCommentList.get(i);

                String likeType = accountCommentList.get(i).getLikeStatus();

                String type;

                if (!"1".equals(likeType)){
                    type = "2";
                }else {
                    type = "1";
                }
                accountComment.setLikeType(type);
            }
        }

        mCommentAdapter.addListData(accountCommentList);
    }

    @Override
    public void onLikeSuccess() {
        // Tag "1" means a like was just sent: the red icon is shown and the tag becomes "2". Tag
        // "2" shows the black icon and sets the tag back to "1".
        String likeType = (String) mBtnClickLike.getTag();

        String txt = "1".equals(likeType) ? "点赞成功" : "点赞取消" ;
        showLongToast(txt);

        int resId = "1".equals(likeType) ? R.mipmap.rmsh_icon_zan_red : R.mipmap.rmsh_icon_zan_black;
        String type = "1".equals(likeType) ? "2" : "1";
        mBtnClickLike.setImageResource(resId);
        mBtnClickLike.setTag(type);
    }

    @Override
    public void onCommentLikeSuccess() {
        // The count moves against the old state. For likeType "1" and 5 likes, the count becomes 4
        // and likeType "2"; the adapter is then redrawn to show it.
        String likeType = mAccountComment.getLikeType();
        Integer likeCount = mAccountComment.getLikeCount();
        likeCount = "1".equals(likeType) ? likeCount - 1 : likeCount + 1;

        String msg = "1".equals(likeType) ?  "点赞取消" : "点赞成功";
        showLongToast(msg);

        likeType = "1".equals(likeType) ? "2" : "1";
        mAccountComment.setLikeCount(likeCount);
        mAccountComment.setLikeType(likeType);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionSuccess(boolean isState) {
        // A true state means the item is already a favourite, so the filled icon is shown and the
        // next request type becomes "2".
        String type = isState ? "2" : "1";
        int resId = isState ? R.mipmap.common_icon_sc_5 : R.drawable.common_icon_sc_4;
        mBtnClickSc.setImageResource(resId);
        mBtnClickSc.setTag(type);
    }

    @Override
    public void onCollectionSuccessIsKeep(boolean isState) {
        // This state drives the like button, not the favourite one: true shows the red icon and
        // sets the tag to "2".
        String likeType = isState ? "2" : "1";

        int resId = !"1".equals(likeType) ? R.mipmap.rmsh_icon_zan_red : R.mipmap.rmsh_icon_zan_black;
        mBtnClickLike.setImageResource(resId);
        mBtnClickLike.setTag(likeType);
    }

    @Override
    public void onCollectionSuccess() {
        // Same toggle as onLikeSuccess. Tag "1" means the favourite was just added, so the filled
        // icon is shown and the tag becomes "2".
        String collectionType = (String) mBtnClickSc.getTag();
        String txt = "1".equals(collectionType) ? "收藏成功" : "取消收藏" ;
        showLongToast(txt);

        int resId = "1".equals(collectionType) ? R.mipmap.common_icon_sc_5 : R.drawable.common_icon_sc_4;
        String type = "1".equals(collectionType) ? "2" : "1";
        mBtnClickSc.setImageResource(resId);
        mBtnClickSc.setTag(type);
    }
    @Override
    public void onAddReadCountSuccess() {
        // Fetches the counts again so the play count reflects the added read.
        mPresenter.requestContentDashboard(mBundleData.getContentId());
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        // The stored content is updated only once the detail has arrived; the share action reads
        // that same object.
        if (mContent != null){
            mContent.setReadCount(content.getReadCount());
            mContent.setGoodCount(content.getGoodCount());
        }

        // The play count is hidden when it is zero or below and shown otherwise.
        mTvPlayCnt.setVisibility(content.getReadCount() > 0 ? View.VISIBLE : View.GONE);
        mTvPlayCnt.setText(String.format("播放量:%s", content.getReadCount()));
        mTvCommentCnt.setText(String.format("%s评论", content.getCommentCount()));
    }

    @Override
    public void onCmsDetail(Content content) {
        mContent = content;
        initContent(content);
        mPresenter.requestContentDashboard(mBundleData.getContentId());
    }

    /**
     * Each click on the player's start icon sends one read-count request, and its success reloads
     * the dashboard.
     */
    XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack(){
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            mPresenter.requestAddReadCount(mBundleData.getContentId());
        }
    };

    /**
     * Puts the content id in a BundleData, the only way shown here for this screen to receive its
     * id.
     */
    public static void startRmShAvVideoDetailsActivity(Activity activity, String contentId){
        BundleData bundleData = new BundleData();
        bundleData.setContentId(contentId);
        ActivityUtils.startActivity(activity,RmShAvVideoDetailsActivity.class,bundleData);
    }

    public static class BundleData extends BaseBundleData{
        private String contentId;
        public String getContentId() {
            return contentId;
        }
        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }


}
