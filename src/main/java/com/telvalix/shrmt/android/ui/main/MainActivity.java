/*
 * Hosts the app's four main tabs in a ViewPager driven by a bottom tab bar, and routes external
 * requests onto those tabs or into detail and web screens. Startup runs in initData
 * (permission-gated usage stats and location reporting), initView (pager setup), initPresenter
 * (version check) and initLiveEventBus (event subscriptions). Bus events switch tabs, refresh the
 * push device id, open deep-link targets through initOut, or start the activity-page flow. In that
 * flow requestSecret asks MainPresenter for a secret, and onRequestSecretSuccess appends it to the
 * stored activityBean URL and opens a web page. The exitTime and refreshTime fields each keep a
 * two-second double-press window.
 */
package com.telvalix.shrmt.android.ui.main;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.PhoneUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.OutBean;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.constant.IntKey;
import com.telvalix.shrmt.android.constant.StrKey;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity;
import com.telvalix.shrmt.android.ui.live.RmShLiveActivity2;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.main.widget.BottomMenutTabLayout;
import com.telvalix.shrmt.android.ui.main.widget.SecretBean;
import com.telvalix.shrmt.android.ui.search.SearchActivity;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IMainView {

    /**
     * Intent payload read in onNewIntent: when type equals MAIN_CHANGE_UI, currentItem is the tab
     * index to show.
     */
    public static class MainBundleData extends BaseBundleData{
        public String type;          //类别
        /**
         * Index from 0 to 3, in the order initViewPager adds the fragments to mFragmentList.
         */
        public int currentItem;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCurrentItem() {
            return currentItem;
        }

        public void setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
        }

    }

    @BindView(R.id.bottomMenutTab)
    BottomMenutTabLayout mBottomMenutTab;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    // 退出时间
    private long exitTime;

    /**
     * Time of the last tap that isRefresh treated as a first tap; a second call within 2000 ms of
     * it reports a refresh.
     */
    private long refreshTime;

    /**
     * Pager pages in tab order; indexes passed to setCurrentItem, including those from CHANGE_TAB
     * events, are positions in this list.
     */
    private List<Fragment> mFragmentList;

    private RmShMainHomeManageFragment mRmShMainHomeManageFragment;

    private RmShMainStManageFragment mRmShMainStManageFragment;

    private RmShMainAffairManageFragment mRmShMainAffairManageFragment;

    private RmShMainMineManageFragment mRmShMainMineManageFragment;

    private MainPresenter mainPresenter;

    /**
     * Type value that marks a MainBundleData as a tab-switch request in onNewIntent.
     */
    public static final String MAIN_CHANGE_UI="MAIN_CHANGE_UI";
    /**
     * Static, so it is shared by every instance; set by each ACTIVITY_OPEN event and cleared only
     * when requestSecret runs with a logged-in user, so while not logged in it stays true.
     */
    public static boolean isActivity=false;
    /**
     * Activity page whose URL gets the secret appended; kept only when its URL is non-empty, and
     * reset to null after the page opens.
     */
    private BannerBean activityBean=null;

    @Override
    protected void onResume() {
        super.onResume();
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
        return R.layout.rmsh_activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // The usage stats below are sent only from the granted callback.
        AndPermissionUtils.phoneDeviceID(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
                TrafficUtils.setUserId();
                // 当前版本
                TrafficUtils.screen(String.format("版本号/%s", AppUtils.getCurrentVersionName(thisActivity)), "");
                TrafficUtils.screen("启动数", "");

                // If reading the IMEI throws, the serial is reported as the UUID instead; catching
                // Throwable covers errors as well as exceptions.
                try{
                    String deviceId = PhoneUtils.getIMEI()+"0";
                    TrafficUtils.screen("UUID/" + deviceId, "");
                }catch (Throwable e){
                    e.printStackTrace();
                    String androidId = PhoneUtils.getSerial();
                    TrafficUtils.screen("UUID/" + androidId, "");
                }

            }
        });

        // Location is read once, when permission is granted; no updates are requested, so only a
        // cached last fix can be reported.
        AndPermissionUtils.location(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
                // 定位
                getLocationLL();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViewPager();
    }

    private void initViewPager() {
        // The order of the adds below fixes the tab indices: 0 home, 1 RmShMainStManageFragment, 2
        // affair, 3 mine.
        mFragmentList = new ArrayList<>();

        mRmShMainHomeManageFragment = RmShMainHomeManageFragment.newInstance();
        mRmShMainStManageFragment = RmShMainStManageFragment.newInstance();
        mRmShMainAffairManageFragment = RmShMainAffairManageFragment.newInstance();
        mRmShMainMineManageFragment = RmShMainMineManageFragment.newInstance();

        mFragmentList.add(mRmShMainHomeManageFragment);
        mFragmentList.add(mRmShMainStManageFragment);
        mFragmentList.add(mRmShMainAffairManageFragment);
        mFragmentList.add(mRmShMainMineManageFragment);

        // 设置缓存数量 =Fragment总个数,避免频繁调用
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The adapter gets the same list, so pager positions match mFragmentList indices.
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        mBottomMenutTab.setupWithViewPager(mViewPager, false, false);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initPresenter() {
        // The presenter is built here and used by the bus observers and the secret flow; the
        // version check starts at once and shows a dialog only if a newer Android build is listed.
        mainPresenter = new MainPresenter(this);
        mainPresenter.requestAppVersion();
    }

    @Override
    public void activityResult(final int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
    }

    /**
     * 双击刷新
     *
     * @param position 当前页
     */
    private void doubleClickRefresh(int position) {
        // Refreshes only when the tapped tab is already showing and this is the second tap within
        // 2000 ms. For example, taps at 0 ms and 800 ms on the current tab call autoRefresh, while
        // a tap 3 s later only restarts the window. isRefresh runs before the position check, so a
        // tap on another tab also restarts the window. Pages without IAutoRefresh are ignored, and
        // any exception, such as an out-of-range position, is printed and swallowed.
        try {
            int currentPosition = mViewPager.getCurrentItem();
            if (!isRefresh() || currentPosition != position) return;
            Fragment fragment = mFragmentList.get(position);
            if (fragment instanceof IAutoRefresh) {
                ((IAutoRefresh) fragment).autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentItem(int position) {
        // Skips the pager call for the tab already showing; the position is not range-checked
        // here.
        if (position == mViewPager.getCurrentItem()) return;
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Checked in order: an explicit MainBundleData tab request, then the
            // STR_KEY_CHANGE_MAIN extra (0 when missing) matching CURRENT_ITEM_KEY_4. Any other
            // non-null new intent sends the user back to tab 0.
            Object data = intent.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
            if (data instanceof MainBundleData && MAIN_CHANGE_UI.equals(((MainBundleData) data).getType())) {
                this.setCurrentItem(((MainBundleData) data).getCurrentItem());
            } else if (IntKey.CURRENT_ITEM_KEY_4 == intent.getIntExtra(StrKey.STR_KEY_CHANGE_MAIN, 0)) {
                TrafficUtils.screen("我的", "");
                this.setCurrentItem(IntKey.CURRENT_ITEM_KEY_4);
            }else {
                changeItem();
            }
        }
    }

    void changeItem(){
        // The home stat is recorded even when tab 0 was already showing and setCurrentItem
        // returned early.
        setCurrentItem(0);
        TrafficUtils.screen("首页", "");
    }


    public void startSearchActivity() {
        ActivityUtils.startActivity(this, SearchActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms, e.g. at 1500 ms, finishes and kills the process; one at 2500 ms just
            // shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Killing the process after finish ends this process outright, along with any
                // other activities and state in it.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Back is consumed in both branches, so the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isRefresh() {
        // More than 2000 ms since the stored time counts as a first tap: the time is stored and
        // false is returned. Inside the window it returns true without updating refreshTime, so a
        // third quick tap within 2000 ms of the first also returns true.
        if ((System.currentTimeMillis() - refreshTime) > 2000) {
            refreshTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    @Override
    protected void initLiveEventBus() {

        // Bound to this activity's lifecycle; each share-success event re-sends the push device id
        // through the presenter.
        LiveEventBus
                .get()
                .with("UMENG_SHARE_SUCCESS",String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String value) {
                        mainPresenter.requestUpdateDeviceid();
                    }
                });

        // observeSticky also delivers the last OUT_OPEN value posted before this observer
        // registered, so a deep link raised before the activity existed is still handled.
        LiveEventBus
                .get()
                .with("OUT_OPEN", OutBean.class)
                .observeSticky(this, new Observer<OutBean>() {
                    @Override
                    public void onChanged(OutBean value) {
                        initOut(value);
                    }
                });

        LiveEventBusUtils.registerLiveEventBus("CHANGE_TAB", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                // The payload object must be an Integer tab index; any other type fails this cast.
                int data = (Integer) liveEventBusData.object;
                setCurrentItem(data);
            }
        });

        LiveEventBus
                .get()
                .with("ACTIVITY_OPEN", BannerBean.class)
                .observe(this, new Observer<BannerBean>() {
                    @Override
                    public void onChanged(BannerBean bean) {
                        // The flag is raised before the null check, so even a null event leaves
                        // isActivity true.
                        isActivity=true;
                        if (bean==null){
                            return;
                        }
                        // A bean without a URL keeps any earlier activityBean, and the secret is
                        // still requested.
                        if (bean.getUrl()!=null&&!bean.getUrl().isEmpty()){
                            activityBean=bean;
                        }
                        requestSecret();
                    }
                });
    }

    private void getLocationLL(){
        // Longitude comes before latitude in the stat; with no cached fix on any provider only a
        // debug log is written.
        Location location = getLastKnownLocation();
        if (location != null) {
            TrafficUtils.screen("经纬度/" + location.getLongitude() + "," + location.getLatitude(), "");
        } else {
            LogUtil.d("*************","获取定位权限7 - 位置获取失败");
        }
    }

    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, each for its cached last fix. Providers with no fix
        // are skipped, and the fix with the smallest accuracy radius wins, e.g. 20 m over 500 m.
        // Returns null when no provider has a fix.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    private void requestSecret(){
        // Does nothing unless an ACTIVITY_OPEN event set isActivity. Without login it opens the
        // login screen and leaves the flag set. With login it requests the secret for the cached
        // user's mobile number and clears the flag, even when getUser returned null and no request
        // was sent.
        if (isActivity){
            if (CacheUtils.isNotLogin()){
                ActivityUtils.startActivity(this, RmShLoginActivity.class);
            }else {
                if (CacheUtils.getUser()!=null){
                    mainPresenter.requestSecret(CacheUtils.getUser().getMobile());
                }
                isActivity=false;
            }
        }
    }

    @Override
    public void onRequestSecretSuccess(SecretBean bean) {
        // A null bean or an empty secret opens nothing and leaves activityBean in place.
        if (bean!=null&&bean.getThirdPartySecret()!=null&&!bean.getThirdPartySecret().isEmpty()){

            if (activityBean!=null){
                // The secret is appended as is, with no separator added: a URL ending in "key="
                // plus secret "abc" ends in "key=abc".
                String url=activityBean.getUrl()+bean.getThirdPartySecret();
                WebBundleData webBundleData = new WebBundleData();
                webBundleData.setUrl(url);
                webBundleData.setDisplayShare(true);
                webBundleData.setDisplayBottomBar(false);
                webBundleData.setDisplayClose(true);
                webBundleData.setTitle(activityBean.getTitle());
                webBundleData.setContent(new Content());
                webBundleData.setId("secret");
                WebX5ViewActivity.startWebViewActivity(this, webBundleData);
                // Cleared so a later secret response does not open the same page again.
                activityBean=null;
            }

        }

    }

    /**
     * 外部打开跳转
     * @param outBean 跳转参数
     */
    private void initOut(OutBean outBean){

            // Maps the module name of an external-open request to a screen; a null request, an
            // unlisted module or my_home_circle opens nothing. The string switch matches names
            // exactly and case-sensitively.
            if (outBean!=null){
                switch (outBean.getModule()){

                    case "live_1_detail":
                        // need_share must be exactly "true" to enable sharing; any other text
                        // disables it.
                        boolean show = outBean.getNeed_share().equals("true") ? true : false;
                        RmShLiveActivity.startRmShLiveActivity(this,outBean.getUrl(),show,false);
                        break;

                    case "live_2_detail":
                        RmShLiveActivity2.startRmShLiveActivity(MainActivity.this, outBean.getRoom_id());
                        break;

                    case "activity":
                        WebBundleData webBundleData = new WebBundleData();
                        webBundleData.setDisplayBottomBar(false);
                        webBundleData.setDisplayShare(true);
                        webBundleData.setDisplayClose(true);
                        webBundleData.setUrl(outBean.getUrl());
                        WebViewActivityUtils.startWebViewActivity(this, webBundleData);
                        break;

                    case "mall":
                        WebBundleData mallBundleData = new WebBundleData();
                        mallBundleData.setDisplayBottomBar(false);
                        mallBundleData.setDisplayShare(true);
                        mallBundleData.setDisplayClose(true);
                        mallBundleData.setUrl(outBean.getUrl());
                        WebViewActivityUtils.startWebViewActivity(this, mallBundleData);
                        break;

                    // Unlike activity and mall, no close-button option is set here.
                    case "url":
                        WebBundleData urlBundleData = new WebBundleData();
                        urlBundleData.setDisplayBottomBar(false);
                        urlBundleData.setDisplayShare(true);
                        urlBundleData.setUrl(outBean.getUrl());
                        WebViewActivityUtils.startWebViewActivity(this, urlBundleData);
                        break;

                    case "content":
                        WebBundleData contentBundleData = new WebBundleData();
                        // Content pages show the bottom bar and carry the content id along with
                        // the URL.
                        contentBundleData.setDisplayBottomBar(true);
                        contentBundleData.setUrl(outBean.getUrl());
                        contentBundleData.setId(outBean.getContent_id());
                        WebViewActivityUtils.startWebViewActivity(this, contentBundleData);
                        break;

                    case "video":
                        RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(
                                MainActivity.this, outBean.getContent_id());
                        break;

                    case "images":
                        RmShPictureDetailsActivity.startRmShPictureDetailsActivity(
                                this, outBean.getContent_id());
                        break;

                    case "my_home_circle":
                        break;
                }
            }

    }

}
