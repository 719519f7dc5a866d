/*
 * Loading overlay that attaches itself to the hosting activity's lifecycle, shows a spinner, and
 * after three seconds switches to a tap-to-retry prompt. A tap restores the spinner, posts a
 * LOADING_REFRESH event on the LiveEventBus and restarts the three-second timer. Each instance
 * registers its own observer for LOADING_FINISH, which detaches the view from its parent, and
 * unregisters it when the activity is destroyed.
 */
package com.telvalix.common.widget.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvalix.common.R;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

// 在加载数据时，添加 Loading
public class XLoadingLayout extends FrameLayout implements LifecycleObserver {

    private static final String TAG = XLoadingLayout.class.getSimpleName();

    private Observer<LiveEventBusData> mObserver;

    /**
     * Self reference used inside the anonymous observer, where this would mean the observer.
     */
    private XLoadingLayout mXLoadingLayout;
    private View mView;
    private ProgressBar mProgressBar;
    private TextView mValueLoading;
    private Disposable mDisposable;

    /**
     * Order matters: the spinner is restored before the refresh event is posted, then
     * finishLoading arms a new three-second timeout to the retry prompt.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 重新加载
            mProgressBar.setVisibility(View.VISIBLE);
            mValueLoading.setText("正在加载");
            // 通知重新请求数据
            LiveEventBusUtils.postLiveEventBus(
                    LiveEventBusStrKey.LOADING_REFRESH,
                    new LiveEventBusData.Builder().build());

            finishLoading();
        }
    };

    public XLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public XLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When no AppCompatActivity is found, no lifecycle observer is added, so onDestroy is
        // never triggered by an activity.
        mXLoadingLayout = this;
        AppCompatActivity activity = findActivity(context);
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
        mView = LayoutInflater.from(context).inflate(R.layout.common_widget_loading, null, false);
        View cl_click_loading = mView.findViewById(R.id.cl_click_loading);
        mProgressBar = mView.findViewById(R.id.progressBar);
        mValueLoading = mView.findViewById(R.id.tv_value_loading);
        cl_click_loading.setOnClickListener(mOnClickListener);
        initLiveEventBus();
        // Armed during construction, so the timeout counts from creation, not from attachment to a
        // window.
        finishLoading();
        addView(mView);
    }

    private void initLiveEventBus() {
        mObserver = new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                // Removal only happens when the parent is a ViewGroup; an unattached view ignores
                // the event but keeps its timer.
                ViewParent viewParent = getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(mXLoadingLayout);
                }
            }
        };
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.LOADING_FINISH, mObserver);

    }

    /**
     * Schedules, 3000 ms ahead via RxjavaUtis.timer, the switch from spinner to retry text; the
     * callback disposes whatever handle mDisposable holds at that moment.
     */
    private void finishLoading() {
        mDisposable = RxjavaUtis.timer(3000L, new Consumer() {
            @Override
            public void accept(Object o) {
                mProgressBar.setVisibility(View.GONE);
                mValueLoading.setText("网络不给力,点击屏幕重试");
                mDisposable.dispose();
            }
        });
    }

    /**
     * Replaces the view the timer and click handler update; it is not added to this layout.
     */
    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setValueLoading(TextView valueLoading) {
        mValueLoading = valueLoading;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mObserver != null) {
            LiveEventBusUtils.unregisterLiveEventBus(LiveEventBusStrKey.LOADING_FINISH, mObserver);
        }
        LogUtils.d(TAG, "onDestroy");
    }


    /**
     * Unwraps ContextWrapper layers recursively until an AppCompatActivity appears; an Application
     * or other non-wrapper context yields null.
     */
    public static AppCompatActivity findActivity(Context context) {
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            Context baseContext = contextWrapper.getBaseContext();
            return findActivity(baseContext);
        } else {
            return null;
        }
    }
}
