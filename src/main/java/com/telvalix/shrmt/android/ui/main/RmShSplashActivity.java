/*
 * Launch screen that passes on any opening link, then either asks for privacy consent or shows
 * server banner images before moving to MainActivity. The presenter is created only when consent
 * was stored earlier. Its images arrive through onDataArrived and are read when a 3 s timer fires.
 * Several paths lead to startMainActivity: the timer, the close button, swiping past the last
 * page, the consent popup, and onResume. The isDestroy flag lets only the first of them act.
 * topIndex records the furthest banner page reached, so that swiping past the end finishes the
 * splash.
 */
package com.telvalix.shrmt.android.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.entity.OutBean;
import com.telvalix.common.interfaces.IPrivacy;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.SPUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.common.widget.PrivacyPopup;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.main.widget.SplashBanner;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RmShSplashActivity extends BaseActivity implements IRmShSplashView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A link that opened the app (VIEW, scheme set in the manifest) waits, sticky, for MainActivity.
        Uri uri = getIntent().getData();
        if (uri != null) LiveEventBus.get().with(LiveEventBusStrKey.OUT_OPEN).postValue(OutBean.create(uri));
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @BindView(R.id.xBannerView)
    SplashBanner splashBanner;
    @BindView(R.id.btn_click_close)
    Button mBtnClickClose;
    @BindView(R.id.iv_splash_bg)
    ImageView mIvSplashBg;

    @Override
    public int getLayoutId() {
        // Launching from the home icon while the app's task already exists would stack a second
        // splash. That duplicate finishes at once, and 0 is returned instead of a layout.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return 0;
                }
            }
        }
        return R.layout.rmsh_activity_main_splash;
    }

    private Disposable mDisposable;
    private List<BannerBean> imageList;

    @Override
    public void initView(Bundle savedInstanceState) {
        // A stored PRIVACY flag means consent was given before. The 3 s delay gives the presenter
        // time to deliver images. If none have arrived by then, the app goes straight to the main
        // screen.
        if (SPUtils.getInstance().getBoolean(AppConstants.PRIVACY, false)) {
            mDisposable = RxjavaUtis.timer(3000, (time) -> {
                dispose();
                if (this.imageList == null || this.imageList.size() <= 0) {
                    startMainActivity();
                } else {
                    mBtnClickClose.setVisibility(View.VISIBLE);
                    splashBanner.showBanner(this, imageList);
                    // A single image gives no page to swipe past. A further 5 s timer therefore
                    // ends the splash, unless splashBanner.isOut is set.
                    if (this.imageList.size() == 1) {
                        mDisposable = RxjavaUtis.timer(5000, (t) -> {
                            dispose();
                            if (!splashBanner.isOut) startMainActivity();
                        });
                    }
                }
            });
        } else {
            // On first run only accepting the popup moves on. No presenter exists in this case, so
            // no banner is shown.
            PrivacyPopup privacyPopup = new PrivacyPopup(this, R.color.color_text_229676, new IPrivacy() {
                @Override
                public void sayYes() {
                    startMainActivity();
                }
            });
            privacyPopup.showPopupWindow();
        }
        splashBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (splashBanner.isOut) return;
                // Example with 3 images: selecting page 1 makes topIndex 1, and page 2 makes it 2
                // and then 3. The next selection, such as wrapping to 0, hits topIndex == size.
                // That pins page 2, stops looping and opens the main screen. While topIndex is 0,
                // any page but 1 snaps back to page 0, which blocks swiping backwards from the
                // first image.
                if (topIndex == 0 && position != 1 && splashBanner.getIsCanLoop()) {
                    splashBanner.getViewPager().setCurrentItem(0, false);
                }
                else if (topIndex == imageList.size()) {
                    splashBanner.getViewPager().setCurrentItem(imageList.size() - 1, false);
                    splashBanner.setCanLoop(false);
                    startMainActivity();
                }
                if (topIndex + 1 == position) {
                    topIndex++;
                }
                if (topIndex + 1 >= imageList.size()) {
                    topIndex = imageList.size();
                } else if (position == 0) {
                    topIndex = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private int topIndex = 0;
    /**
     * Set by the first startMainActivity call, so later calls do nothing.
     */
    private boolean isDestroy = false;

    @Override
    protected void initPresenter() {
        // Without consent no presenter is made, so the boot-image request is never sent.
        boolean flag = SPUtils.getInstance().getBoolean(AppConstants.PRIVACY, false);
        if (flag) new RmShSplashPresenter(this, this.getLifecycle());
    }


    @OnClick(R.id.btn_click_close)
    void onCloseClick() {
        startMainActivity();
    }

    @Override
    public void onDataArrived(List<BannerBean> imageList) {
        // A null or empty list is ignored, leaving imageList null. The timer then goes straight to
        // the main screen.
        if (CollectionUtils.isNotEmpty(imageList)) {
            this.imageList = imageList;
        }
    }

    private void startMainActivity() {
        if (!isDestroy) {
            isDestroy = true;
            dispose();
            ActivityUtils.startActivity(this, MainActivity.class);
            finish();
        }
    }

    private void dispose() {
        // Cancels whichever timer is pending, so a fired or superseded timer cannot start the main
        // screen again.
        if (mDisposable != null) mDisposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity comes back to the foreground with splashBanner.isOut set, the splash
        // ends at once.
        if (splashBanner != null && splashBanner.isOut) {
            startMainActivity();
        }
    }
}
