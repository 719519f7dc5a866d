package com.telvalix.shrmt.android.ui.av;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.home.HomeTestSupport;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video details job: a TV row opens its details (title, date, plays, summary); playing counts a
 * read; comments are listed and posted; like, favourite (a refused one says why) and share; liking
 * asks a guest to log in; the older detail page's comment badge and comment like.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AvVideoDetailsTest extends AvTestSupport {

    /** The share view of the details screen, by the id its @OnClick names. */
    private static final int SHARE_VIEW_ID = R.id.av_details_share;

    /**
     * Returns the opened screen and hands back the tapped row through shown[0], filled before the
     * tap, so callers can compare the screen with the row. It waits until the title matches that
     * row and the play count has text, so callers never read the empty views shown before the
     * details arrive.
     */
    private RmShAvVideoDetailsActivity openDetailsOfFirstTvRow(Content[] shown) {
        RmShAvFragment av = launchAvTab();
        RmShAvContentFrag tv = page(av, PAGE_TV);
        shown[0] = AvTestSupport.<Content>rows(tv.mRecyclerView).get(0);
        tapRow(tv.mRecyclerView, 0);
        Intent intent = nextStarted(av.getActivity(), RmShAvVideoDetailsActivity.class);
        RmShAvVideoDetailsActivity details = launch(RmShAvVideoDetailsActivity.class, intent);
        idleMainUntil(() -> shown[0].getTitle().contentEquals(details.mTvTitle.getText())
                && details.mTvPlayCnt.getText().length() > 0, 15_000);
        return details;
    }

    @Test
    public void tvRowOpensDetailsThatPlayCommentLikeFavouriteAndShare() {
        TestSupport.logIn(server, "13800000002");
        Content[] shown = new Content[1];
        RmShAvVideoDetailsActivity details = openDetailsOfFirstTvRow(shown);
        Content programme = shown[0];
        // The label is the prefix followed by the row's read count: a read count of 7 shows 播放量:7.
        assertEquals(String.format("播放量:%s", programme.getReadCount()), details.mTvPlayCnt.getText().toString());
        assertEquals(programme.getSummary(), details.mTvContent.getText().toString());

        // play: the read is counted and the count shown again
        details.mAvDetailsVideo.findViewById(R.id.start).performClick();
        // One play adds exactly one read, and the label is redrawn with it: 播放量:7 becomes 播放量:8.
        idleMainUntil(() -> details.mTvPlayCnt.getText().toString().equals("播放量:" + (programme.getReadCount() + 1)), 10_000);

        // post a comment; a pull on the list shows it
        details.mEtComment.setText("好节目");
        details.findViewById(R.id.tv_click_publish).performClick();
        // The cleared input is the first sign the post went through. The list is checked only
        // after the pull below.
        idleMainUntil(() -> details.mEtComment.getText().length() == 0, 10_000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        details.mSmartRefreshLayout.autoRefresh();
        idleMainUntil(() -> details.mRecyclerView.getAdapter().getItemCount() == 1, 10_000);
        AccountComment comment = AvTestSupport.<AccountComment>rows(details.mRecyclerView).get(0);
        assertEquals("好节目", comment.getContent());
        // The comment area is shown once the list has a row.
        assertEquals(View.VISIBLE, details.mllytComment.getVisibility());

        // like, then favourite
        details.mBtnClickLike.performClick();
        // Tag "1" is the unset state and "2" the set one, for like and favourite alike. The guest
        // test sees like stay at "1".
        idleMainUntil(() -> "2".equals(details.mBtnClickLike.getTag()), 10_000);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        details.mBtnClickSc.performClick();
        idleMainUntil(() -> "2".equals(details.mBtnClickSc.getTag()), 10_000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // unfavoured meanwhile on another phone: a tap here is refused, with the reason, and the loading ends
        TestSupport.Reply<EntityResponse> elsewhere = new TestSupport.Reply<EntityResponse>() { };
        // This cancels the favourite on the server directly with the same token, so the screen
        // still holds tag "2". Its next tap then asks for a cancel the server refuses.
        FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), programme.getId(), "2", "2", elsewhere);
        TestSupport.await(elsewhere);
        details.mBtnClickSc.performClick();
        // Taken right after the tap, while the loading for this request is the latest dialog. It
        // must close although the request was refused.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleMainUntil(() -> "还没有收藏".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertFalse(loading.isShowing());

        // share opens the share sheet
        details.findViewById(SHARE_VIEW_ID).performClick();
        // Lets the share sheet's window come up. windowWith finds it by its cancel button.
        idle();
        assertNotNull(windowWith(R.id.tv_click_cancel));
    }

    @Test
    public void theOlderDetailPageStartedDirectlyShowsTheVideoAndShares() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The older page is started by its static starter with a content id, from a plain host
        // activity.
        RmShAvVideoDetailActivity.startRmShAvVideoDetailActivity(host, "c43");
        RmShAvVideoDetailActivity detail = launch(RmShAvVideoDetailActivity.class, nextStarted(host, RmShAvVideoDetailActivity.class));
        idleMainUntil(() -> detail.mTvTitle.getText().length() > 0 && detail.mValuePlayCount.getVisibility() == View.VISIBLE, 15_000);
        assertEquals("电视：新闻综合频道", detail.mTvTitle.getText().toString());
        assertEquals(View.VISIBLE, detail.mViewContent.getVisibility());

        // a finger on the share label: its frame takes the tap on this page
        touch(detail.findViewById(SHARE_VIEW_ID));
        assertNotNull(windowWith(R.id.tv_click_cancel));
    }

    @Test
    public void theOlderDetailPageCountsAllShownCommentsAndEndsTheLoadingOfACommentLike() {
        TestSupport.logIn(server, "13800000003");
        Activity host = Robolectric.setupActivity(Activity.class);
        RmShAvVideoDetailActivity.startRmShAvVideoDetailActivity(host, "c43");
        RmShAvVideoDetailActivity detail = launch(RmShAvVideoDetailActivity.class, nextStarted(host, RmShAvVideoDetailActivity.class));
        idleMainUntil(() -> detail.mTvTitle.getText().length() > 0, 15_000);
        // The comment list sits inside the refresh layout. It is held once and read again after
        // each reply.
        RecyclerView comments = detail.mXSmartRefreshLayout.getEmptyRecyclerView();

        // post a comment; a pull shows it and the badge counts it
        detail.mEtComment.setText("画面清晰");
        detail.mTvClickPublish.performClick();
        idleMainUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        detail.mSmartRefreshLayout.autoRefresh();
        idleMainUntil(() -> comments.getAdapter().getItemCount() == 1, 10_000);
        // The badge counts the comments shown, here the one just posted.
        assertEquals("1", detail.mValueCommentCount.getText().toString());

        // pulling up past the last comment: the empty next page leaves the badge at 1
        float y = detail.mSmartRefreshLayout.getHeight() * 0.8f;
        // Starts at 80% of the layout's height and moves up 600px in three 200px steps: a pull-up
        // that asks for the next page.
        HomeTestSupport.drag(detail.mSmartRefreshLayout, detail.mSmartRefreshLayout.getWidth() / 2f, y, y - 200, y - 400, y - 600);
        // A fixed wait, since the point is that nothing changes: the empty next page must not add
        // rows or move the badge.
        TestSupport.idleMainFor(1000);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("1", detail.mValueCommentCount.getText().toString());
        assertEquals(View.VISIBLE, detail.mValueCommentCount.getVisibility());

        // 赞 on the comment: the loading shown for it ends with the reply, whatever it is
        row(comments, 0).findViewById(R.id.tv_good).performClick();
        // Read straight after the click: the like shows a ProgressDialog before any reply arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        idleMainUntil(() -> !loading.isShowing(), 10_000);
    }

    @Test
    public void aGuestWhoTapsLikeIsSentToLogIn() {
        // No logIn here, so the screen is used as a guest.
        RmShAvVideoDetailsActivity details = openDetailsOfFirstTvRow(new Content[1]);
        details.mBtnClickLike.performClick();
        idle();
        nextStarted(details, RmShLoginActivity.class);
        // The like state stays unset and no toast is shown.
        assertEquals("1", details.mBtnClickLike.getTag());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
