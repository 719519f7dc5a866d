/*
 * Plays a list of audio items from the media content request (audio selected) with a player widget
 * that shares the list's adapter. Tapping an item tells the player to play that position. The
 * player reports back through onPlayingChanged, which shows the item's title and summary and
 * updates the list's playing mark. A pull refresh resets the player and empties the list before
 * requesting again, and load-more appends pages; the base class supplies mPresenter and startPage.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeRadioAdapter;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeMediaPlayer;

import java.util.List;

public class RmShHomeRadioActivity extends RmShBaseHomeActivity implements RmShHomeMediaPlayer.PlayerListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.homeMediaPlayer)
    RmShHomeMediaPlayer mPlayer;

    private RmShHomeRadioAdapter mAdapter;

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_home_radio_broadcast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RmShHomeRadioAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
        // The player and the list share one adapter, so a playing position from the player indexes
        // the same list that onPlayingChanged reads.
        mPlayer.setAdapter(mAdapter);
        mPlayer.setPlayerListener(this);
        // Title and summary stay empty until the first page arrives and onContentListArrived shows
        // item 0.
        mTvTitle.setText("");
        mTvContent.setText("");
    }

    @Override
    protected void initRequest() {
        // true requests the audio list rather than the video one.
        mPresenter.requestMediaContentList(true, startPage);
    }

    @Override
    protected void onItemClick(View itemView, int position, Object data) {
        mPlayer.setPlayPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses playback.
        mPlayer.pausePlay();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh) {
            // The player is reset and the list emptied before the request, so the first page that
            // comes back finds an empty adapter and is treated as a fresh list.
            mPlayer.initialState();
            mAdapter.clearList();
        }
        mPresenter.requestMediaContentList(true, startPage);
    }

    @Override
    public void onPlayingChanged(int playingPosition, boolean isPlaying) {
        List<Content> contentList = mAdapter.getListData();
        // A position outside the list, such as -1, leaves the title and summary as they were, but
        // the adapter is still notified below.
        if (playingPosition >= 0 && playingPosition < contentList.size()) {
            Content content = contentList.get(playingPosition);
            if (StringUtils.isNotBlank(content.getTitle())) {
                mTvTitle.setText(content.getTitle());
            } else {
                mTvTitle.setText("");
            }
            if (StringUtils.isNotBlank(content.getSummary())) {
                mTvContent.setText(content.getSummary());
            } else {
                mTvContent.setText("");
            }
        }
        // The adapter gets the position and play state even when no item text was shown.
        mAdapter.notifyDataSetChanged(playingPosition, isPlaying);
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        // Loading is finished before the new items are added.
        finishLoading(mSmartRefreshLayout, mAdapter);
        boolean refreshBoard = false;
        // Emptiness is checked before adding. For example, after a refresh clears the list and ten
        // items arrive, item 0's title and summary are shown as not playing; a load-more page onto
        // a non-empty list leaves the header alone.
        if (mAdapter.getListData().size() == 0) {
            refreshBoard = true;
        }
        mAdapter.addListData(contentList);
        if (refreshBoard) {
            onPlayingChanged(0, false);
        }
    }

}
