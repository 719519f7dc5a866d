/*
 * Shows a bottom popup that lists the comments on one content item page by page, lets the user
 * post a comment and toggles likes on single comments. The constructor wires the views, loads page
 * 1 and hands pull-to-refresh and load-more to onRefresh and onLoadMore, which move mPage and
 * request again. Replies arrive in three listener fields: the list listener feeds setData, the add
 * listener clears the input and closes the loading dialog, and the like listener calls
 * onCommentLikeSuccess. A like tap stores the tapped comment and its view in fields that the like
 * reply later reads.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvShortVideoDetailsCommentAdapter;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import java.util.List;

import okhttp3.Response;

import razerdp.basepopup.BasePopupWindow;

public class CommentPop extends BasePopupWindow implements OnRefreshLoadMoreListener {

    private RmShAvShortVideoDetailsCommentAdapter mCommentAdapter;
    private ImageView iv_close;
    private Activity activity;
    private TextView tv_release;
    private Context context;
    private final EditText editText;
    private final QMUITipDialog mLoadingDialog;
    /**
     * Page last requested, starting at 1. The list listener and setData read it when a reply
     * arrives, not when the request went out, to decide between replacing and appending.
     */
    private int mPage = 1;
    private String contentId = "";
    private String title = "";
    /**
     * Comment from the latest like tap, read and updated by onCommentLikeSuccess; a newer tap
     * before the reply arrives replaces it.
     */
    private AccountComment mAccountComment;
    /**
     * Like label of that same tapped row, restyled when the like succeeds.
     */
    private TextView mTvCommentLike;

    public CommentPop(Context context, Activity activity, String contentId, String title) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.contentId = contentId;
        this.title = title;
        // Anchors the popup to the bottom of the screen, to match the vertical slide animations
        // below.
        setPopupGravity(Gravity.BOTTOM);
        iv_close = findViewById(R.id.iv_click_close_comment);
        tv_release = findViewById(R.id.tv_click_fa_bu);
        editText = findViewById(R.id.et_comment);
        mLoadingDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();

        // Tapping outside does not close the popup; the close icon hides the keyboard first and
        // then dismisses.
        setOutSideDismiss(false);
        XSmartRefreshLayout refreshLayout = findViewById(R.id.xSmartRefreshLayout);
        EmptyRecyclerView xRecyclerView = refreshLayout.getEmptyRecyclerView();

        // The publish button shows only while the soft keyboard is open, that is, while the
        // reported height is above zero.
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> {
            tv_release.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        });
        iv_close.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(view);
            dismiss();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        mCommentAdapter = new RmShAvShortVideoDetailsCommentAdapter(context);
        xRecyclerView.setAdapter(mCommentAdapter);
        // Row clicks go to onClickCommentLike, which acts only on the like label inside a row.
        mCommentAdapter.setOnItemClickListener((view, position, data) -> onClickCommentLike(view, position, data));

        refreshLayout.setOnRefreshLoadMoreListener(this);
        getCommentsDetails(mPage);


        tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString().trim();
                // Text is trimmed first, so input of only spaces counts as empty and gets a toast
                // instead of a request.
                if (!StringUtils.isEmpty(content)) {
                    onAddComments(content);
                } else {
                    ToastUtils.showShort("请输入你要说的内容!");
                }

            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.rmsh_video_pop_comment);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves vertically from 1f to 0 over 350 ms so the popup slides up into place; the dismiss
        // animation runs the same values in reverse.
        return getTranslateVerticalAnimation(1f, 0, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 350);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request, and the loading indicator is finished at
        // once rather than when the reply arrives.
        mPage += 1;
        getCommentsDetails(mPage);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next non-empty reply replace the list instead of appending to
        // it.
        mPage = 1;
        getCommentsDetails(mPage);
        refreshLayout.finishRefresh();
    }

    private void getCommentsDetails(int page) {
        // The token is read from the cache on each call, and the result lands in
        // requestCommentsDetailsListListener.
        FocusApi.requestCommentsDetails(CacheUtils.getAccessToken(), page, contentId, "2", requestCommentsDetailsListListener);
    }

    private void setData(List<AccountComment> items) {
        // Page 1 replaces the list, for example after a refresh; any higher page appends to what
        // is shown.
        if (mPage == 1) {
            //加载第一页,先清除
            mCommentAdapter.clearList();
            mCommentAdapter.addListData(items);
        } else {
            mCommentAdapter.addListData(items);
        }
    }

    /**
     * 发表评论
     */
    private void onAddComments(String content) {
        // checkLogin returns true when no token is cached, after it opens the login screen, so
        // posting stops here.
        if (checkLogin()) {
            return;
        }
        // The add listener's onFinish closes this dialog again, whatever the outcome.
        mLoadingDialog.show();
        FocusApi.requestAddComments(CacheUtils.getAccessToken(), contentId, "2", title, content, requestAddCommentsListListener);
    }

    /**
     * Returns true to mean not logged in: an empty or null access token starts RmShLoginActivity.
     * False means a token exists.
     */
    public boolean checkLogin() {
        String accessToken = CacheUtils.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            ActivityUtils.startActivity(RmShLoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * 评论点赞
     */
    private void onClickCommentLike(View view, int position, Object o) {
        Log.e("aaaaaaa", "onClickCommentLike: " + view.getId());
        // Only the like label of a row sends a request; clicks on the row's other views are
        // ignored.
        if (view.getId() == R.id.tv_click_like) {
            mAccountComment = (AccountComment) o;
            mTvCommentLike = (TextView) view;
            //点赞类型，传入：1:点赞，2:取消点赞
            String likeType = mAccountComment.getLikeType();
            String id = mAccountComment.getId();
            // The comment's current likeType is sent as the operation, and onCommentLikeSuccess
            // flips it afterwards, so the stored value names the action the next tap performs.
            requestCommentsLike(id, likeType, "2");
        }
    }

    /**
     * 评论点赞和取消点赞
     */
    public void requestCommentsLike(String contentId, String operationType, String likeTargetType) {
        FocusApi.requestLikeCancelArticle(CacheUtils.getAccessToken(), contentId, operationType, likeTargetType, requestCommentsLikeListener);
    }

    private void onCommentLikeSuccess() {
        String likeType = mAccountComment.getLikeType();
        Integer likeCount = mAccountComment.getLikeCount();
        // likeType "1" means this call just liked, so the count goes up; otherwise it goes down.
        // Example: likeType "1" with count 4 gives 5 and a red icon, and likeType becomes "2" so
        // the next tap cancels. The count is unboxed here, so a null count throws.
        likeCount = "1".equals(likeType) ? likeCount + 1 : likeCount - 1;

        String msg = "1".equals(likeType) ? "点赞成功" : "点赞取消";
        ToastUtils.showShort(msg);

        int drawableId = "1".equals(likeType) ? R.drawable.common_icon_zan_red_2 : R.drawable.common_icon_zan_gray_2;
        likeType = "1".equals(likeType) ? "2" : "1";

        mTvCommentLike.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(drawableId), null);
        // A count of zero or below shows an empty label rather than "0".
        String strLikeCount = likeCount > 0 ? String.valueOf(likeCount) : "";
        mAccountComment.setLikeCount(likeCount);
        mAccountComment.setLikeType(likeType);
        mTvCommentLike.setText(strLikeCount);
    }

    private final RequestListener<EntityResponse<CommentVo>> requestCommentsDetailsListListener = new RequestListener<EntityResponse<CommentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CommentVo> result) {
            // A null or failed list reply leaves the current list as it is.
            if (result == null || (!result.isSuccess())) {

            } else {
                CommentVo pageVo = result.getData();
                if (pageVo != null) {
                    List<CommentVo> items = pageVo.getRecords();
                    if (CollectionUtils.isNotEmpty(items)) {
                        // Each record is mapped through AccountComment::create before it reaches
                        // the adapter.
                        List<AccountComment> accountComments = CollectionUtils.mapList(items, AccountComment::create);
                        setData(accountComments);
                    } else if (mPage == 1) {
                        // An empty first page clears the list; an empty later page (after the
                        // last comments) keeps what is shown.
                        mCommentAdapter.clearList();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

    private final RequestListener<EntityResponse> requestAddCommentsListListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse result) {
            // A failed post shows the server's message when a result exists, and the typed text
            // stays in the box for another try.
            if (result == null || (!result.isSuccess())) {
                if (result != null) {
                    ToastUtils.showLong(result.getMsg());
                }
            } else {
                editText.setText("");
                mLoadingDialog.dismiss();
                ToastUtils.showShort("发布成功!");
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or failure, so the loading dialog opened in onAddComments closes
            // in both cases.
            mLoadingDialog.dismiss();
        }
    };

    private final RequestListener<EntityResponse> requestCommentsLikeListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse result) {
            if (result == null || (!result.isSuccess())) {
            } else {
                // Only a successful reply updates the stored comment and its label; on failure
                // both keep their previous like state.
                onCommentLikeSuccess();
                mLoadingDialog.dismiss();
            }
        }
    };


}
