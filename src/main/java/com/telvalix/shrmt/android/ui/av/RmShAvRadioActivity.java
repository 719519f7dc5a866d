/*
 * Shows one radio Content's title, summary and header image, with a refreshable list of items
 * whose adapter is shared with an RmShRadioMediaPlayer. The Content arrives in BundleData through
 * startRmShHomeRadioActivity. initView reads it, initPresenter creates an RmShHomePresenter, and
 * initRequest loads the first page. A tap sets the player's position, and the player reports back
 * through onPlayingChanged so the adapter redraws the playing row.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.RmShRadioMediaPlayer;
import com.telvalix.shrmt.android.ui.home.IRmShHomeView;
import com.telvalix.shrmt.android.ui.home.RmShHomePresenter;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeRadioAdapter;

import java.util.List;

public class RmShAvRadioActivity extends BaseRefreshActivity implements RmShRadioMediaPlayer.PlayerListener ,IRmShHomeView {
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.homeMediaPlayer)
    RmShRadioMediaPlayer mPlayer;


    private BundleData mBundleData;
    private RmShHomeRadioAdapter mAdapter;
    protected RmShHomePresenter mPresenter;

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_av_radio_broadcast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cast and the calls below assume the activity was started through
        // startRmShHomeRadioActivity with a non-null Content.
        mBundleData = (BundleData) getBundleData();
        Content content = mBundleData.getContent();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RmShHomeRadioAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);

        // Player and list share one adapter, so the player can look up items by the positions the
        // list shows.
        mPlayer.setAdapter(mAdapter);
        mPlayer.setPlayerListener(this);

        mTvTitle.setText(content.getTitle());
        mTvContent.setText(content.getSummary());
        GlideUtils.loadImage(this, content.getTitleImageUrl(), iv_header);

    }

    @OnClick(R.id.tv_version)
    void onClickBack(View view) {
        finish();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // requestContentList dereferences mPresenter, so the presenter must exist before
        // initRequest runs.
        mPresenter = new RmShHomePresenter(this);
    }

    @Override
    protected void initRequest() {
        requestContentList();
    }

    public void requestContentList() {
        // The Content's original title is sent as the first argument along with the base class's
        // startPage.
        mPresenter.requestContentList(mBundleData.getContent().getOriginalTitle(),
                "5", startPage);
    }


    @Override
    protected void onItemClick(View view, int position, Object data) {
        // The tapped row's position is handed to the player, which then reports the change through
        // onPlayingChanged.
        mPlayer.setPlayPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.pausePlay();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh) {
            // The player is reset before the list is cleared, so it never points at a row that no
            // longer exists.
            mPlayer.initialState();
            mAdapter.clearList();
        }
        requestContentList();
    }


    @Override
    public void onPlayingChanged(int playingPosition, boolean isPlaying) {
        mAdapter.notifyDataSetChanged(playingPosition, isPlaying);
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        finishLoading(mSmartRefreshLayout, mAdapter);
        boolean refreshBoard = false;
        // The emptiness check happens before adding, so only a first page, or one after a refresh
        // cleared the list, sets refreshBoard.
        if (mAdapter.getListData().size() == 0) {
            refreshBoard = true;
        }
        mAdapter.addListData(contentList);
        if (refreshBoard) {
            // For example, after a refresh adds ten items, row 0 is marked as not playing. A later
            // load-more page finds items already present and leaves the playing state alone.
            onPlayingChanged(0, false);
        }
    }

    /**
     * 启动方法
     */
    public static void startRmShHomeRadioActivity(Activity activity, Content content) {
        // The Content travels in a BundleData that initView reads back through getBundleData.
        BundleData bundleData = new BundleData();
        bundleData.setContent(content);
        ActivityUtils.startActivity(activity, RmShAvRadioActivity.class, bundleData);
    }

    ///////////////////////////// 数据包 //////////////////////////////////////////////////////////////
    public static class BundleData extends BaseBundleData {
        private Content mContent;

        public Content getContent() {
            return mContent;
        }

        public void setContent(Content content) {
            mContent = content;
        }
    }


}
