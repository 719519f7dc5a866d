/*
 * Shows the user's system messages as cells in a RecyclerView and, when one is tapped, opens its
 * target according to the message's link type. The presenter's requestMyMessageList is called with
 * startPage on every resume and on each refresh or load-more. The result comes back through
 * onMyMessageArrived, which replaces the list for the start page and appends for later pages.
 * Tapping a SystemMsgCell routes by the link-type string to a web page, special topic, video,
 * picture, punch-message detail or live screen; types 10 and 6 first send users who are not logged
 * in to the login screen.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.cell.BaseCell;
import com.telvalix.common.widget.cell.BaseCellAdapter;
import com.telvalix.common.widget.cell.interfaces.ICellClickListener;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.RmShLiveListActivity;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.mine.cell.EmptyCell;
import com.telvalix.shrmt.android.ui.mine.cell.SystemMsgCell;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 系统消息
 */
public class RmShMineMessageActivity extends RmShBaseMineActivity implements IRmShMineView, ICellClickListener
{
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout) protected SmartRefreshLayout mSmartRefreshLayout;

    private BaseCellAdapter<BaseCell> mAdapter;

    @Override
    public int getLayoutId()
    {
        return R.layout.rmsh_activity_mine_message;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        mTvTitle.setText("消息中心");
        initAdapter();
        setOnRefreshListener(mSmartRefreshLayout);
    }

    /**
     * The adapter is created once here; onMyMessageArrived only replaces or appends its items, and
     * cell clicks reach onItemClick because this activity is the registered ICellClickListener.
     */
    private void initAdapter()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseCellAdapter<>();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnCellClickListener(this);
    }

    @Override
    protected void initPresenter()
    {
        super.initPresenter();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on every resume also refreshes the list when the user returns from a message's
        // target screen; the page requested is whatever startPage holds at that moment.
        mPresenter.requestMyMessageList(startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh)
    {
        // isRefresh is not read here, so refresh and load-more send the same request; only
        // startPage decides which page is fetched.
        mPresenter.requestMyMessageList(startPage);
    }

    @Override
    public void onMyMessageArrived(List<MyMessageList2Vo.RecordsBean> messageList)
    {
        List<BaseCell> baseCellList = new LinkedList<>();

        // An empty result shows an EmptyCell only for the start page; an empty later page leaves
        // the list alone, so a first page of 20 messages followed by an empty next page still
        // shows the 20.
        if (messageList.size() <= 0)
        {
            baseCellList.add(new EmptyCell());
            if (START_PAGE == startPage)
            {
                mAdapter.replaceItems(baseCellList, true);
            }
            return;
        }

        for (int i = 0; i < messageList.size(); i++)
        {
            MyMessageList2Vo.RecordsBean myMessage = messageList.get(i);
            baseCellList.add(new SystemMsgCell(myMessage));
        }

        // The start page replaces everything, which also removes an EmptyCell left by an earlier
        // empty load; later pages append below the existing cells.
        if (START_PAGE == startPage)
        {
            mAdapter.replaceItems(baseCellList, true);
        }
        else
        {
            mAdapter.addItems(baseCellList, true);
        }
    }

    @Override
    public void onItemClick(View view, int position, BaseCell... baseCells)
    {
        // Only the first cell passed is examined; taps on any other cell type, such as EmptyCell,
        // do nothing.
        BaseCell cell = baseCells[0];
        if (cell instanceof SystemMsgCell)
        {
            SystemMsgCell systemMsgCell = (SystemMsgCell)cell;
            MyMessageList2Vo.RecordsBean punchBean = systemMsgCell.myMessage;
            // Each literal is compared first, so a null link type fails every test and ends in the
            // final else branch, which opens the URL in a web view.
            if ("10".equals(punchBean.getLinkType()))
            {
                // Users who are not logged in are sent to the login screen instead of the page,
                // and the message is not opened.
                if (CacheUtils.isNotLogin())
                {
                    ActivityUtils.startActivity(RmShMineMessageActivity.this, RmShLoginActivity.class);
                }
                else
                {
                    WebBundleData webBundleData = new WebBundleData();
                    webBundleData.setUrl(punchBean.getUrl());
                    webBundleData.setDisplayShare(true);
                    webBundleData.setDisplayBottomBar(false);
                    webBundleData.setTitle(punchBean.getTitle());
                    WebViewActivityUtils.startWebViewActivity(RmShMineMessageActivity.this, webBundleData);
                }
            }
            else if ("1".equals(punchBean.getLinkType()))
            {
                // Type 1 opens the URL in a web view tagged with type "2", with the content id
                // used as both id and content id, launched from the top activity rather than from
                // this one.
                WebBundleData mWebBundleData = new WebBundleData();
                mWebBundleData.setUrl(punchBean.getUrl());
                mWebBundleData.setType("2");
                mWebBundleData.setContentId(punchBean.getContentId());
                mWebBundleData.setId(punchBean.getContentId());
                mWebBundleData.setTitle(punchBean.getTitle());
                WebViewActivityUtils.startWebViewActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), mWebBundleData);
            }
            else if ("2".equals(punchBean.getLinkType()))
            {
                // Type 2 opens the special-topic screen with the message's sub-channel id, content
                // and title image.
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), punchBean.getSubChannelId(), punchBean.getContent(), punchBean.getTitleImage());
            }

            else if ("3".equals(punchBean.getLinkType()))
            {
                // Type 3 opens a web view with the bottom bar shown and no title set, unlike types
                // 10, 6 and the fallback branch.
                WebBundleData webBundleData = new WebBundleData();
                webBundleData.setId(punchBean.getContentId());
                webBundleData.setUrl(punchBean.getUrl());
                webBundleData.setDisplayBottomBar(true);
                webBundleData.setType("2");
                WebViewActivityUtils.startWebViewActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), webBundleData);
            }
            else if ("4".equals(punchBean.getLinkType()))
            {
                // Type 4 opens video details, and type 5 below opens picture details, each by
                // content id.
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), punchBean.getContentId());
            }
            else if ("5".equals(punchBean.getLinkType()))
            {
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), punchBean.getContentId());
            }
            else if ("6".equals(punchBean.getLinkType()))
            {
                // Type 6 takes the same login-gated, shareable web-view path as type 10.
                if (CacheUtils.isNotLogin())
                {
                    ActivityUtils.startActivity(RmShMineMessageActivity.this, RmShLoginActivity.class);
                }
                else
                {
                    WebBundleData webBundleData = new WebBundleData();
                    webBundleData.setUrl(punchBean.getUrl());
                    webBundleData.setDisplayShare(true);
                    webBundleData.setDisplayBottomBar(false);
                    webBundleData.setTitle(punchBean.getTitle());
                    WebViewActivityUtils.startWebViewActivity(RmShMineMessageActivity.this, webBundleData);
                }
            }
            else if ("7".equals(punchBean.getLinkType()))
            {
                //跳转到打卡消息详情
                RmShPunchMsgDetailsActivity.startRmShPunchMsgDetailsActivity(RmShMineMessageActivity.this, punchBean);
            }
            else if ("12".equals(punchBean.getLinkType()))
            {
                // attrs is expected to be a JSON object of string values; Gson returns null for
                // null input, which the next check handles, and throws on malformed JSON.
                Map<String, String> attrs = new Gson().fromJson(punchBean.getAttrs(), new TypeToken<Map<String, String>>()
                {
                }.getType());

                // Without a live_type key nothing opens. Value 1 opens RmShLiveActivity with the
                // message URL; 2 also needs a roomId; 2_list opens the live list; any other value
                // does nothing.
                if (attrs != null && attrs.containsKey("live_type"))
                {
                    if ("1".equals(attrs.get("live_type")))
                    {
                        boolean show = true;
                        // Interaction is turned off only when the original title equals 无互动
                        // exactly; the last argument passed is false in every case here.
                        if (StringUtils.equals("无互动", punchBean.getOriginalTitle()))
                        {
                            show = false;
                        }
                        RmShLiveActivity.startRmShLiveActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), punchBean.getUrl(), show, false);
                    }
                    else if ("2".equals(attrs.get("live_type")) && attrs.containsKey("roomId"))
                    {
                        RmShLiveActivity2.startRmShLiveActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), attrs.get("roomId"));
                    }
                    else if ("2_list".equals(attrs.get("live_type")))
                    {
                        RmShLiveListActivity.startRmShLiveListActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
                    }
                }
            }
            else
            {
                // Any other link type, including an empty or null one, opens the URL in a
                // shareable web view without a bottom bar, the same as the logged-in path of types
                // 10 and 6 but with no login check.
                WebBundleData webBundleData = new WebBundleData();
                webBundleData.setUrl(punchBean.getUrl());
                webBundleData.setDisplayShare(true);
                webBundleData.setDisplayBottomBar(false);
                webBundleData.setTitle(punchBean.getTitle());
                WebViewActivityUtils.startWebViewActivity(RmShMineMessageActivity.this, webBundleData);
            }
        }
    }
}
