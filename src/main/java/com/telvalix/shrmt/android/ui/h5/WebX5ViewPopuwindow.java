/*
 * Bottom-anchored popup that lists the comments on a piece of web content, lets the user like a
 * comment and post a new one, and works with a WebViewPresenter that answers through the IWebView
 * callbacks. showPopuwindow stores the WebBundleData and asks for the first page; each reply
 * reaches onCommentListArrived, which replaces the list on page one and appends on later pages.
 * startPage is the shared paging state: refresh and login reset it to START_PAGE, load-more
 * increments it, and closing or posting resets it and empties the adapter so the next opening
 * starts fresh. A like click records the clicked comment and its row view so onCommentLikeSuccess
 * can update both when the reply comes back.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvShortVideoDetailsCommentAdapter;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class WebX5ViewPopuwindow extends BasePopupWindow implements IWebView {

    // 起始页
    public static final int START_PAGE = 1;
    @BindView(R.id.xSmartRefreshLayout)
    XSmartRefreshLayout mSmartRefreshLayout;
    /**
     * Not bound by annotation; initView takes it from the list embedded in the refresh layout.
     */
    EmptyRecyclerView mRvComment;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_click_fa_bu)
    View mTvClickFaBu;
    @BindView(R.id.llyt_visibility_comment)
    View mllytVisibilityComment;
    private Activity mActivity;
    private WebViewPresenter mWebViewPresenter;
    private RmShAvShortVideoDetailsCommentAdapter mCommentAdapter;
    private Content mContent;
    /**
     * The comment and row view of the last like click, read back by onCommentLikeSuccess; a later
     * click made before the reply arrives replaces them.
     */
    private AccountComment mAccountComment;
    private View mItemCommentView;
    private Disposable mDisposable;
    /**
     * Page number sent with each list request; while it equals START_PAGE, the next reply replaces
     * the list instead of being appended.
     */
    protected int startPage = START_PAGE;
    private WebBundleData mWebBundleData;

    /**
     * 软键盘弹出事件回调
     */
    private KeyboardUtils.OnSoftInputChangedListener mOnSoftInputChangedListener = height -> {

        // Not logged in: the login screen opens when the keyboard opens while this popup is shown,
        // and the post button's visibility is left as it was.
        if (CacheUtils.isNotLogin()) {
            if (isShowing() && height > 0) {
                ActivityUtils.startActivity(getContext(), RmShLoginActivity.class);
            }
        } else {
            // Logged in: the post button shows only while the keyboard is open (height above zero)
            // and hides once it closes.
            mTvClickFaBu.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        }

    };

    public static WebX5ViewPopuwindow newInstance(Activity activity) {
        return new WebX5ViewPopuwindow(activity);
    }

    public WebX5ViewPopuwindow(Activity activity) {
        super(activity);
        // Taps outside do not close the popup; only the close icon and the v_dismiss view do,
        // through onClickCloseComment.
        setOutSideDismiss(false);
        this.mActivity = activity;
        // Binding comes before the keyboard listener and initView, because both use the bound
        // views.
        ButterKnife.bind(this, getContentView());
        KeyboardUtils.registerSoftInputChangedListener(activity, mOnSoftInputChangedListener);
        initView();
        initPresenter();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.rmsh_web_comment);
    }

    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRvComment = mSmartRefreshLayout.getEmptyRecyclerView();
        mRvComment.setLayoutManager(linearLayoutManager);
        mCommentAdapter = new RmShAvShortVideoDetailsCommentAdapter(mActivity);
        // Every row click goes to onClickCommentLike, which reacts only to the like button.
        mCommentAdapter.setOnItemClickListener((view, position, data) -> onClickCommentLike(view, position, data));
        mRvComment.setAdapter(mCommentAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }


    private void initPresenter() {
        if (mWebViewPresenter == null) {
            mWebViewPresenter = new WebViewPresenter(this);
        }
        // After a login the list is reloaded from the first page, so that like states reflect the
        // new account; the observer goes with the host activity, and there is no list before the
        // popup was first shown.
        LiveEventBusUtils.registerLiveEventBus("LOGIN_SUCCESS", (LifecycleOwner) mActivity, new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData eventBusData) {
                if (mWebBundleData == null) {
                    return;
                }
                // Reset so that finishLoading clears the old rows before the reply is added.
                startPage = START_PAGE;
                mWebViewPresenter.requestCommentsDetails(startPage, formatContentId(), "2");
            }
        });
    }

    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        mWebViewPresenter.requestCommentsDetails(startPage, formatContentId(), "2");
    }

    private void onClickCommentLike(View view, int position, Object data) {
        if (view.getId() == R.id.tv_click_like) {
            mAccountComment = (AccountComment) data;
            mItemCommentView = view;
            // Toggle: a comment whose likeStatus is "1" sends "2"; any other value, null included,
            // sends "1".
            String operationType = "1".equals(mAccountComment.getLikeStatus()) ? "2" : "1";
            // isLogin opens the login screen when there is no access token, and then no request is
            // sent, though the comment and view are still recorded.
            if (isLogin()) {
                mWebViewPresenter.requestLikeCancelComment(mAccountComment.getId(), operationType);
            }
        }
    }

    @OnClick({R.id.iv_click_close_comment, R.id.v_dismiss})
    void onClickCloseComment(View mView) {
        KeyboardUtils.hideSoftInput(mView);
        // Clearing the list and resetting the page lets the next showPopuwindow load from page
        // one.
        mCommentAdapter.clearList();
        startPage = START_PAGE;
        dismiss();
    }


    @OnClick(R.id.tv_click_fa_bu)
    void onClickReleaseComments(View mView) {
        if (CacheUtils.isNotLogin()) {
            ActivityUtils.startActivity(getContext(), RmShLoginActivity.class);
        } else {
            // The trimmed text is sent as typed; the field is then cleared and the popup closed,
            // so the new comment only shows after the list is loaded again.
            mWebViewPresenter.requestAddComments(mWebBundleData.getId(), mWebBundleData.getType(), mEtComment.getText().toString().trim());
            mEtComment.setText("");
            KeyboardUtils.hideSoftInput(mView);
            mCommentAdapter.clearList();
            startPage = START_PAGE;
            dismiss();
        }
    }

    @Override
    public void onCommentLikeSuccess(String likeCount, String operationType) {
        // operationType "1" means a like: red icon and status "1"; any other value gives the gray
        // icon and status "0".
        int resId = operationType.equals("1")
                ? R.drawable.rmsh_icon_zan_red
                : R.drawable.rmsh_icon_zan_gray;
        showMessage("1".equals(operationType) ? "点赞成功" : "点赞取消");
        TextView tv_click_like = mItemCommentView.findViewById(R.id.tv_click_like);
        tv_click_like.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(resId), null);
        tv_click_like.setText(likeCount);
        // likeCount must be a decimal integer string, since Integer.parseInt throws otherwise; the
        // shown text and the stored count are kept equal.
        mAccountComment.setLikeCount(Integer.parseInt(likeCount));
        mAccountComment.setLikeStatus(operationType.equals("1") ? "1" : "0");
    }

    @Override
    public void onCommentListArrived(List<AccountComment> accountCommentList) {
        mCommentAdapter.notifyDataSetChanged();
        finishLoading(mSmartRefreshLayout, mCommentAdapter);
        // finishLoading empties the adapter while startPage is still the first page, so page one
        // replaces old rows; later pages are added at the current item count, e.g. with 20 rows
        // and startPage 2 the new rows start at index 20.
        mCommentAdapter.addListData(accountCommentList, mCommentAdapter.getItemCount());
        // The comment area is visible only while the adapter holds at least one comment.
        mllytVisibilityComment.setVisibility(CollectionUtils.isNotEmpty(mCommentAdapter.getListData()) ? View.VISIBLE : View.GONE);
    }


    /**
     * 下拉刷新和上拉加载更多
     */
    protected void setOnRefreshListener(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        smartRefreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * 刷新时的回调
     */
    private OnRefreshListener mOnRefreshListener = refreshLayout -> {
        // The spinner is ended by a one-second timer, not by the reply.
        finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
        startPage = START_PAGE;
        onRefreshLoadMore(refreshLayout, false);

    };

    private OnLoadMoreListener mOnLoadMoreListener = refreshLayout -> {
        finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
        // Load-more asks for the next page, e.g. after page 1 startPage becomes 2 and that reply
        // is appended.
        ++startPage;
        onRefreshLoadMore(refreshLayout, false);
    };


    /**
     * 重置数据后，结束刷新和加载更多
     */
    public void finishLoading(SmartRefreshLayout smartRefreshLayout, BaseRecyclerAdapter baseRecyclerAdapter) {
        if (startPage == START_PAGE) {
            if (baseRecyclerAdapter != null) {
                baseRecyclerAdapter.clearList();
            }
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    public void finishLoadingDelayMillis(SmartRefreshLayout smartRefreshLayout) {
        // The callback runs after 1000 ms, ends both spinners, then disposes and clears the stored
        // Disposable.
        this.mDisposable = RxjavaUtis.timer(1000L, aLong -> {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show moves the popup from offset 1 to 0 over 350 ms; dismiss runs the same move in
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 350);
    }

    /**
     * 展现popuwindow请求数据
     */
    public void showPopuwindow(WebBundleData webBundleData) {
        // Stored first because formatContentId reads it while the request is built.
        mWebBundleData = webBundleData;
        mWebViewPresenter.requestCommentsDetails(startPage, formatContentId(), "2");
        showPopupWindow();
    }

    /**
     * 获取内容id
     */
    private String formatContentId() {
        // The id of the nested Content is preferred; getContentId is the fallback. mWebBundleData
        // is set by showPopuwindow, before any request is made.
        if (mWebBundleData.getContent() != null) {
            return mWebBundleData.getContent().getId();
        } else {
            return mWebBundleData.getContentId();
        }
    }

    public boolean checkLogin() {
        // Returns true when there is no access token, after opening the login screen, which is the
        // opposite sense to isLogin.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            ActivityUtils.startActivity(mActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    public boolean isLogin() {
        if (!TextUtils.isEmpty(CacheUtils.getAccessToken()))
            return true;
        ActivityUtils.startActivity(mActivity, RmShLoginActivity.class);
        return false;
    }
}
