/*
 * Builds the government-affairs screen, which shows an announcement headline, one
 * policy-illustration item and a list of government documents. Each part is filled when the
 * presenter delivers its list. initPresenter creates the presenter and starts the module-list
 * request, and pull-to-refresh repeats that request. The presenter then calls the three
 * on...Arrived methods, which write into views the binding class has already set. Taps on
 * illustration items are routed by login type, then live type, then display type to a live,
 * special-topic, picture, video or web page. Analytics and history are recorded along the way.
 */
package com.telvalix.shrmt.android.ui.affair;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.blankj.TimeUtils;
import com.telvalix.common.widget.XTextView;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;
import com.telvalix.shrmt.android.ui.affair.adapter.RmShAffairContentAdapter;
import com.telvalix.shrmt.android.ui.affair.adapter.RmShAffairTujieAdapter;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBean;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.RmShLiveListActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;
import com.telvalix.traffic.TrafficUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RmShAffairFragment extends BaseRefreshFragment implements IRmShAffairView {

    /**
     * Adapter for the policy-illustration list. A new one is created each time that list arrives,
     * and the field is null until then.
     */
    private RmShAffairTujieAdapter mAdapter;
    /**
     * First announcement from the latest reply, kept so a tap on the announcement row can open its
     * page. It is null until the announcement list arrives.
     */
    protected Content gongGaoData;

    public static RmShAffairFragment newInstance() {
        return new RmShAffairFragment();
    }

    @BindView(R.id.llyt_title_bar)
    LinearLayout mLlytTitleBar;

    @BindView(R.id.tujie)
    RecyclerView mTujie;

    @BindView(R.id.tv_gggs)
    XTextView mTvGggs;

    @BindView(R.id.popular_title)
    XTextView popular_title;
    @BindView(R.id.popular_data)
    XTextView popular_data;

    @BindView(R.id.tv_zctj)
    XTextView mTvTj;

    @BindView(R.id.tv_zwinfo)
    XTextView mZwInfo;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    
    protected RmShAffairContentAdapter mContentAdapter;
    protected RmShAffairPresenter mPresenter;


    /**
     * Click handler attached only to the policy-illustration list. The first matching branch wins,
     * so login type is checked before live type, and live type before display type.
     */
    protected BaseRecyclerAdapter.OnItemClickListener mAffairOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            Content content=(Content)data;
            // Records the content id through CacheUtils.putDownList and redraws that row of the
            // illustration list.
            if (content!=null&&content.getContentId()!=null){
                CacheUtils.putDownList(content.getContentId());
                mAdapter.notifyItemChanged(position);
            }

            // Example: an item with login type 0, live type "2" and display type 6 opens
            // RmShLiveActivity2, not the picture page, because the live-type checks come first.
            if (1==content.getLoginType()){
                MainActivity.isActivity=true;
                BannerBean bean=new BannerBean();
                bean.setTitle(content.getTitle());
                bean.setUrl(content.getUrl());
                // Login type 1 opens no page here. It sets the MainActivity flag and posts the
                // title and URL as a BannerBean on the ACTIVITY_OPEN event channel.
                LiveEventBus.get().with("ACTIVITY_OPEN").postValue(bean);
            }else if("1".equals(content.getLiveType())){
                boolean show = true;
                // Interaction is shown unless originalTitle exactly matches the fixed marker
                // string.
                if (StringUtils.equals("无互动", content.getOriginalTitle())) {
                    show = false;
                }
                RmShLiveActivity.startRmShLiveActivity(ActivityUtils.findActivity(getContext()),
                        content.getUrl(), show, false);
            }else if("2".equals(content.getLiveType())){
                RmShLiveActivity2.startRmShLiveActivity(ActivityUtils.findActivity(getContext()),
                        content.getOriginalTitle());
            }else if("2_list".equals(content.getLiveType())){
                RmShLiveListActivity.startRmShLiveListActivity(ActivityUtils.findActivity(getContext()));
            }else if (content.getDisplayType()==5){
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(mActivity,content.getId()
                        ,content.getContent(),content.getTitleImageUrl());
                MyHistoryUtils.addHistory(content,"video");
            }else if (content.getDisplayType()==6){
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(mActivity,content.getId());
                MaiDian.maiDianHome(content);
                MyHistoryUtils.addHistory(content,"images");
            }else if (content.getDisplayType()==4||content.getDisplayType()==40){
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(getActivity(), content.getId());
                MyHistoryUtils.addHistory(content,"video");
            }else{
                // Any other display type opens a web page only when the URL is non-blank.
                // Otherwise the tap does nothing beyond the read mark above.
                if (StringUtils.isNotBlank(content.getUrl())){
                    WebViewActivityUtils.startWebViewActivity(getActivity(),
                            WebBundleData.create(content, "2"));
                    MaiDian.maiDianHome(content);
                    MyHistoryUtils.addHistory(content,"content");
                }
            }

        }
    };

    @OnClick(R.id.gonggao)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.gonggao) {
            // 公告数据尚未加载
            if (gongGaoData == null) {
                return;
            }
            // The analytics screen name is the fixed prefix plus the announcement title, logged
            // with its URL before the web page opens.
            TrafficUtils.screen("政务/公告公示/"+gongGaoData.getTitle(),gongGaoData.getUrl());
            //打开公告详情
            WebViewActivityUtils.startWebViewActivity(getActivity(), gongGaoData.getUrl(),false);

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_affair;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // 通用列表
        mContentAdapter = new RmShAffairContentAdapter(getContext());
        // Document rows use onContentItemClick, which always opens the web page and skips the type
        // routing used for illustrations.
        mContentAdapter.setOnItemClickListener(this::onContentItemClick);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mContentAdapter);
        // Registers this fragment's refresh callbacks on the layout, which are delivered to
        // onRefreshLoadMore below.
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShAffairPresenter(this);
        // Loading starts as soon as the presenter exists. The callbacks it triggers write into the
        // bound views, which must exist by the time replies arrive.
        mPresenter.requestModuleList();
    }

    @Override
    public void onResume() {
        super.onResume();
        TrafficUtils.screen("政务/政务信息","");
    }

    /**
     * The module list itself is not shown; the presenter uses it only to request the three channel
     * lists.
     */
    @Override
    public void onModuleListArrived(List<ModuleBean> moduleList) {

    }

    /**
     * Casts the item to AffairJsonBean.ContentBean, logs its title as a hot-recommendation event
     * and opens its url.
     */
    private void onPopularItemClick(View view, int position, Object data) {
        // 跳转
        AffairJsonBean.ContentBean event = (AffairJsonBean.ContentBean) data;
        TrafficUtils.event("政务/热门推荐",event.getTitle());
        this.startWebViewActivity(event.getUrl());
    }

    /**
     * Works like onPopularItemClick but opens the shortcut's path rather than its url.
     */
    protected void onWebShortcutItemClick(View view, int position, Object data) {
        // 跳转
        AffairJsonBean.ContentBean shortcut = (AffairJsonBean.ContentBean) data;
        TrafficUtils.event("政务/我要问政",shortcut.getTitle());
        this.startWebViewActivity(shortcut.getPath());
    }

    protected void onContentItemClick(View view, int position, Object data) {
        // 跳转
        Content content = (Content) data;
        WebViewActivityUtils.startWebViewActivity(mActivity, WebBundleData.create(content, "2"));
        MyHistoryUtils.addHistory(content,"content");
    }

    private void startWebViewActivity(String url) {
        // Opens the URL with the flag set to false, the same call the announcement tap uses.
        WebViewActivityUtils.startWebViewActivity(mActivity, url, false);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Only a refresh reloads, and it rebuilds every section starting from the module list. A
        // load-more gesture makes no request.
        if (isRefresh) {
            mPresenter.requestModuleList();
        }
    }

    @Override
    public void onPublicAnnouncementArrived(List<Content> contentList) {
            // The presenter passes only non-empty lists, so index 0 exists. Only the first
            // announcement is shown and kept.
            gongGaoData=contentList.get(0);

        mTvGggs.setText(contentList.get(0).getChannelName());
        popular_title.setText(contentList.get(0).getTitle());
        // The yyyy-MM-dd pattern pads month and day to two digits.
        popular_data.setText(TimeUtils.date2String(contentList.get(0).getReleaseDate(),
                new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    public void onPolicyIllustrationArrived(List<Content> contentList) {

        // Only the first item of the reply is shown, copied into a one-element list, and any
        // further items are dropped.
        List<Content> mList=new ArrayList<>();
        mList.add(contentList.get(0));

        // A new adapter replaces the previous one on every arrival, so a refresh shows the new
        // item instead of adding to the old list.
        mAdapter = new RmShAffairTujieAdapter(getActivity(),mList);
        mAdapter.setOnItemClickListener(mAffairOnItemClickListener);
        mTujie.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTujie.setAdapter(mAdapter);
        mTvTj.setText(contentList.get(0).getChannelName());
    }

    @Override
    public void onGovernmentDocumentsArrived(List<Content> contentList) {
        mZwInfo.setText(contentList.get(0).getChannelName());

        // This is the only callback that calls finishLoading, so the refresh ends only when the
        // documents list arrives. New items are then appended through addListData.
        finishLoading(mSmartRefreshLayout, mContentAdapter);
        mContentAdapter.addListData(contentList);
    }
}
