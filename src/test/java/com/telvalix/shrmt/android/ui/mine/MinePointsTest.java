/*
 * Checks the points page and the invitation-code flow reached from it. A shared helper opens the
 * page and waits for its nine task rows and the points-mall settings. The tests check the total
 * and today's points after known actions, and the done or pending state of task rows against their
 * daily limits. They also check where each task leads: nowhere when finished, to 爆料, to the
 * invitation card, or to a tab of the main screen. The last test enters a code in step 1, confirms
 * the unit in step 2, checks the server stored both, and saves the card in step 3. Saving is tried
 * with a blocked folder and then again normally.
 */
package com.telvalix.shrmt.android.ui.mine;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Points: the total, today's points and the tasks, the points mall, where a task leads; and the
 * invitation code reached from its task: its unit shown, submitted, and its card saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinePointsTest extends MineTestSupport {

    /**
     * Reads the text of the view with this id inside a row; the cast fails if it is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Every test opens the page through here, so rows and the mall URL are ready before
     * assertions; nine tasks are expected, and changing that count stalls the wait until its 10 s
     * timeout.
     */
    private RmShMineIntegralActivity openPoints() {
        RmShMineIntegralActivity points = launch(RmShMineIntegralActivity.class, intentOf(RmShMineIntegralActivity.class));
        idleMainUntil(() -> rowCount(points.mRecyclerView) == 9, 10_000);
        // the points-mall settings arrive too
        TestSupport.idleMainFor(300);
        return points;
    }

    @Test
    public void showsTotalTodayAndTasksAndOpensTheMall() {
        TestSupport.logIn(server, USER_WITH_CODE);
        // the login's sign-in (5, its daily limit) and one article read (1)
        send(l -> FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), "2", l));

        RmShMineIntegralActivity points = openPoints();
        assertEquals("126", points.mTvTotalIntegral.getText().toString());
        assertEquals("今日获得 6 积分", points.mTvTodayIntegral.getText().toString());

        View signIn = row(points.mRecyclerView, 0);
        assertEquals("登录", text(signIn, R.id.tv_value1));
        assertEquals("每日签到", text(signIn, R.id.tv_value2));
        // The sign-in row has reached its daily limit and shows the first state button; the read
        // row has not and shows the second.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.btn_click_state_1).getVisibility());
        assertEquals(View.GONE, signIn.findViewById(R.id.btn_click_state_2).getVisibility());
        View read = row(points.mRecyclerView, 1);
        assertEquals("阅读文章", text(read, R.id.tv_value1));
        assertEquals(View.GONE, read.findViewById(R.id.btn_click_state_1).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.btn_click_state_2).getVisibility());

        points.findViewById(R.id.btn_click_jfsc).performClick();
        idle();
        // The mall button opens the web view on the URL carried in the bundle data, which comes
        // from the mall settings waited for in openPoints.
        Intent mall = shadowOf(points).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), mall.getComponent().getClassName());
        WebBundleData data = (WebBundleData) mall.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
        assertEquals(server.url() + "page/points-mall.html", data.getUrl());
    }

    @Test
    public void theUsersOwnActionsEarnTheirTasksPointsUpToEachDailyLimit() {
        // A user with no earlier points, so the total and today's figure must match.
        TestSupport.logIn(server, "13900000021");
        String token = CacheUtils.getAccessToken();
        send(l -> FocusApi.requestCollectionCancelArticle(token, "c1", "1", "2", l));
        send(l -> FocusApi.requestLikeCancelArticle(token, "c1", "1", "2", l));
        send(l -> FocusApi.requestAddComments(token, "c1", "2", "说得好", l));
        // Three reports: the first two reach 爆料's daily limit of 10 and the third earns nothing.
        for (int i = 0; i < 3; i++) {
            send(l -> FocusApi.requestUserFeedback(token, "路灯坏了", l));
        }

        // sign-in 5, favourite 2, like 1, comment 2, 爆料 5 twice (its daily limit 10, the third earns nothing)
        RmShMineIntegralActivity points = openPoints();
        // 5 + 2 + 1 + 2 + 5 + 5 = 20; a third 爆料 counted here would give 25.
        assertEquals("20", points.mTvTotalIntegral.getText().toString());
        assertEquals("今日获得 20 积分", points.mTvTodayIntegral.getText().toString());
        assertEquals(View.VISIBLE, row(points.mRecyclerView, 0).findViewById(R.id.btn_click_state_1).getVisibility());
        // Rows 0 (sign-in) and 4 (爆料) are at their limits and show the first state; the comment
        // row at 7 earned 2 and stays pending.
        assertEquals(View.VISIBLE, row(points.mRecyclerView, 4).findViewById(R.id.btn_click_state_1).getVisibility());
        View comment = row(points.mRecyclerView, 7);
        assertEquals("评论", text(comment, R.id.tv_value1));
        assertEquals(View.VISIBLE, comment.findViewById(R.id.btn_click_state_2).getVisibility());
    }

    @Test
    public void aTaskLeadsWhereItsOperationSays() {
        TestSupport.logIn(server, USER_WITH_CODE);
        RmShMineIntegralActivity points = openPoints();

        // a finished task does nothing
        tapRow(points.mRecyclerView, 0);
        // The sign-in task is already done for today, so tapping it starts nothing.
        assertNull(nextStarted(points));
        // 5 → 爆料
        tapRow(points.mRecyclerView, 4);
        assertEquals(RmShMineFeedbackActivity.class.getName(), nextStarted(points));
        // 4 → the user's invitation card, as the user has a code
        tapRow(points.mRecyclerView, 3);
        // This user already holds a code, so the task skips the entry steps and opens the card
        // with code and unit.
        RmShMineInvitationCodeActivity3 card = launchNext(points, RmShMineInvitationCodeActivity3.class);
        assertEquals("ABC123", card.mTvInvitationCode.getText().toString());
        assertEquals("市融媒体中心", card.mTvUnitName.getText().toString());
        // 2 → the main screen's tab 2, leaving this page; a plain relaunch shows 首页 again
        tapRow(points.mRecyclerView, 1);
        // Tab 2 is requested through the intent given to MainActivity, and the points page
        // finishes itself.
        Intent toMain = shadowOf(points).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(points.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intentOf(MainActivity.class)).setup();
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        // Delivering that intent to a running MainActivity switches the pager to 2; a plain intent
        // resets it to 0, so the tab is not remembered between intents.
        main.newIntent(toMain);
        assertEquals(2, pager.getCurrentItem());
        main.newIntent(intentOf(MainActivity.class));
        assertEquals(0, pager.getCurrentItem());
        // Tears the built MainActivity down so it does not outlive the test.
        main.pause().stop().destroy();
    }

    @Test
    public void anInvitationCodeShowsItsUnitIsSubmittedAndItsCardSaved() throws Exception {
        // A user without a code, so the task opens step 1; storage and camera are granted for
        // saving the card later.
        TestSupport.logIn(server, USER_WITHOUT_CODE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RmShMineIntegralActivity points = openPoints();
        tapRow(points.mRecyclerView, 3);
        RmShMineInvitationCodeActivity1 step1 = launchNext(points, RmShMineInvitationCodeActivity1.class);

        // The next-step button is enabled only once six characters are entered; five keep it
        // disabled.
        assertFalse(step1.mTvClickNextStep.isEnabled());
        EditText input = findEditText(step1.mVerificationCodeView);
        input.setText("XYZ78");
        assertFalse(step1.mTvClickNextStep.isEnabled());
        input.setText("XYZ789");
        assertTrue(step1.mTvClickNextStep.isEnabled());
        step1.mTvClickNextStep.performClick();
        idle();
        assertTrue(step1.isFinishing());

        RmShMineInvitationCodeActivity2 step2 = launchNext(step1, RmShMineInvitationCodeActivity2.class);
        assertEquals("XYZ789", step2.mTvInvitationCode.getText().toString());
        // The unit for the entered code is fetched from the server, so the test waits for its name
        // to appear.
        idleMainUntil(() -> step2.mTvUnitName.getText().toString().contains("市网信办"), 10_000);
        assertEquals("所属市网信办,请确认后提交", step2.mTvUnitName.getText().toString());

        step2.findViewById(R.id.tv_click_submission).performClick();
        idleMainUntil(step2::isFinishing, 10_000);
        assertEquals("生成邀请码成功!", ShadowToast.getTextOfLatestToast());
        // Logging in again reads the user back from the server, which proves the submit stored
        // both code and unit.
        User joined = TestSupport.logIn(server, USER_WITHOUT_CODE);
        assertEquals("XYZ789", joined.getInventionCode());
        assertEquals("市网信办", joined.getUnitName());

        RmShMineInvitationCodeActivity3 step3 = launchNext(step2, RmShMineInvitationCodeActivity3.class);
        assertEquals("XYZ789", step3.mTvInvitationCode.getText().toString());
        assertEquals("市网信办", step3.mTvUnitName.getText().toString());

        // a card that can't be written (a file stands where its folder goes) is not reported as saved
        File blocked = new File(step3.getExternalCacheDir(), "DCIM");
        assertTrue(blocked.createNewFile());
        step3.findViewById(R.id.tv_save).performClick();
        idleMainUntil(step3::isFinishing, 10_000);
        assertEquals("保存失败!", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the relaunched card save normally.
        assertTrue(blocked.delete());

        // Relaunches step 3 with the same intent so it shows the same code and unit.
        RmShMineInvitationCodeActivity3 again = launch(RmShMineInvitationCodeActivity3.class, step3.getIntent());
        again.findViewById(R.id.tv_save).performClick();
        idleMainUntil(again::isFinishing, 10_000);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty file ends up in the DCIM folder.
        File[] saved = new File(again.getExternalCacheDir(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /**
     * Depth-first search of the view tree for the first EditText; returns null when none is found.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
