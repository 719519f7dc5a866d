/*
 * Home banner view built on XBannerView. showBanner turns each Content into a BannerBean, installs
 * one click listener that routes a tapped banner to a screen chosen from its Content, then sets
 * the indicator, a transparent background and the pages. On a null or empty list no listener is
 * set and setPages receives null. Routing checks loginType first, then liveType, then displayType,
 * and every branch except the loginType one also calls MaiDian.maiDianBanner.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.live.RmShLiveListActivity;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.ArrayList;
import java.util.List;

public class RmShHomeBanner extends XBannerView {

    public RmShHomeBanner(Context context) {
        super(context);
    }

    public RmShHomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmShHomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showBanner(List<Content> bannerList) {
        // Stays null when the input is null or empty; setPages below is still called with it.
        List<BannerBean> listData = null;
        if (CollectionUtils.isNotEmpty(bannerList)) {
            listData = new ArrayList<>();
            for (Content topUpContent : bannerList) {
                BannerBean bannerBean = BannerBean.create(topUpContent);
                listData.add(bannerBean);
            }

            // The listener is set on each non-empty call, replacing the one from an earlier call.
            setOnBannerListener((view, bannerBean, position) -> {
                Content topUpContent = bannerBean.getContentObject();

                // Checked before liveType: a Content with loginType 1 only posts its BannerBean on
                // the ACTIVITY_OPEN bus channel, whatever its liveType, and records no MaiDian
                // event.
                if(topUpContent.getLoginType() ==1){
                    LiveEventBus.get().with("ACTIVITY_OPEN").postValue(bannerBean);
                } else if ("1".equals(topUpContent.getLiveType())) {
                    RmShLiveActivity.startRmShLiveActivity(ActivityUtils.findActivity(getContext()),topUpContent.getUrl(),
                            !StringUtils.equals("无互动",topUpContent.getOriginalTitle()),false);
                    MaiDian.maiDianBanner(topUpContent);
                }else if("2".equals(topUpContent.getLiveType())){
                    // This branch passes the BannerBean's original title rather than the Content's
                    // URL.
                    RmShLiveActivity2.startRmShLiveActivity(ActivityUtils.findActivity(getContext()),bannerBean.getOriginalTitle());
                    MaiDian.maiDianBanner(topUpContent);
                }else if ("2_list".equals(topUpContent.getLiveType())) {
                    // The list screen gets no content data, only the activity found from the
                    // context.
                    RmShLiveListActivity.startRmShLiveListActivity(ActivityUtils.findActivity(getContext()));
                    MaiDian.maiDianBanner(topUpContent);
                } else {
                    switch (topUpContent.getDisplayType()) {
                        // Display types 4 and 40 share the video detail screen, opened with the
                        // Content's id, and add a "video" history entry.
                        case 4:
                        case 40:
                            RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(ActivityUtils.findActivity(getContext()), topUpContent.getId());
                            MyHistoryUtils.addHistory(topUpContent, "video");
                            MaiDian.maiDianBanner(topUpContent);
                            break;
                        case 5:
                            RmShHomeSpecialActivity.startRmShHomeSpecialActivity(ActivityUtils.findActivity(getContext()), topUpContent.getId(), topUpContent.getContent(), topUpContent.getTitleImageUrl());
                            MaiDian.maiDianBanner(topUpContent);
                            break;
                        case 6:
                            RmShPictureDetailsActivity.startRmShPictureDetailsActivity(ActivityUtils.findActivity(getContext()), topUpContent.getId());
                            MaiDian.maiDianBanner(topUpContent);
                            break;
                        // Any display type not listed opens a web view built from the BannerBean
                        // with "2" and records a "content" history entry.
                        default:
                            WebViewActivityUtils.startWebViewActivity(ActivityUtils.findActivity(getContext()), WebBundleData.create(bannerBean, "2"));
                            MyHistoryUtils.addHistory(bannerBean.getContentObject(), "content");
                            MaiDian.maiDianBanner(topUpContent);
                            break;
                    }
                }
            });
        }

        // The same drawable is given for both indicator states.
        setIndicatorRes(R.drawable.tm, R.drawable.tm);
        setBgtransparent();
        setPages(listData);
    }

}
