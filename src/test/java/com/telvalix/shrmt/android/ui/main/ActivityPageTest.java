package com.telvalix.shrmt.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.HomeTestSupport;
import com.telvalix.shrmt.android.ui.home.RmShHomeFragment;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.main.widget.SecretBean;

import java.util.List;

import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Activity pages: an item of the home list marked as an activity is handed to the main
 * screen, which gets the user's secret for partner pages and opens the page with it; a logged-out
 * user is asked to log in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPageTest extends HomeTestSupport {

    private static final String MOBILE = "13800138023";
    /** The seed's activity item (login type 1), on a later page of the first home channel. */
    private static final String ACTIVITY_ITEM = "c21";

    @After
    public void resetActivityFlag() {
        // isActivity is static and outlives the test, so it is reset after each one.
        MainActivity.isActivity = false;
    }

    @Test
    public void activityItemGetsTheUsersSecretAndOpensItsPage() {
        // Logged in before the main screen starts, so the secret is requested for MOBILE.
        TestSupport.logIn(server, MOBILE);
        MainActivity main = launch(MainActivity.class, new Intent());
        Content item = tapActivityItem(main);

        Intent intent = nextStartedOf(WebX5ViewActivity.class);
        WebBundleData page = (WebBundleData) intent.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
        // The secret is appended straight to the item's URL. The item URL ends with a parameter
        // name and "=", so the secret becomes that parameter's value.
        assertEquals(item.getUrl() + secret(MOBILE), page.getUrl());
        assertTrue("the page's last parameter is the secret", page.getUrl().endsWith("=" + secret(MOBILE)));
        assertEquals("secret", page.getId());
        assertEquals(item.getTitle(), page.getTitle());
        assertTrue(page.isDisplayShare());
        assertFalse(page.isDisplayBottomBar());
        assertFalse("the activity flag is spent", MainActivity.isActivity);

        WebX5ViewActivity web = launch(WebX5ViewActivity.class, intent);
        assertEquals(item.getTitle(), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loggedOutUserIsAskedToLogInFirst() {
        // a main screen closed before (as on a relaunch) hears no more items
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy();
        MainActivity main = launch(MainActivity.class, new Intent());
        tapActivityItem(main);

        nextStartedOf(RmShLoginActivity.class);
        // The flag stays set while the login is pending.
        assertTrue("still waiting for the login", MainActivity.isActivity);
        idleFor(500);
        // After 500 ms, no further login screen may have started, which would come from the main
        // screen destroyed above.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse("one login screen", RmShLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Loads the home list in the main screen page by page up to the activity item and taps it. */
    private static Content tapActivityItem(MainActivity main) {
        Fragment manage = (Fragment) main.mViewPager.getAdapter().instantiateItem(main.mViewPager, 0);
        RmShHomeFragment home = (RmShHomeFragment) manage.getChildFragmentManager().findFragmentById(R.id.frameLayout);
        // Waits up to 15 s for the first page of rows.
        idleMainUntil(() -> rowCount(currentList(home)) > 0, 15_000);
        RecyclerView list = currentList(home);
        RmShHomeContentAdapter adapter = (RmShHomeContentAdapter) list.getAdapter();
        // Each pull must add rows within 15 s, otherwise the wait times out. Paging stops once the
        // activity item is among the rows.
        while (position(adapter.getListData()) < 0) {
            int loaded = adapter.getItemCount();
            scrollToEndAndPullUp(list);
            idleMainUntil(() -> adapter.getItemCount() > loaded, 15_000);
            // the list ends its load-more a second later (a timer of real time) before it takes the next pull
            idleFor(1_500);
        }
        // Drains the starts that came before the tap, so the screen the tap opens is the first one
        // looked for after it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        // Found again in the fully loaded rows, since paging changed the list.
        int position = position(adapter.getListData());
        tapRow(list, position);
        return adapter.getListData().get(position);
    }

    private static int position(List<Content> rows) {
        for (int i = 0; i < rows.size(); i++) {
            if (ACTIVITY_ITEM.equals(rows.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for a screen of this class to be started, passing over screens started before it. */
    private static Intent nextStartedOf(Class<?> screen) {
        // A one-slot array, because the lambda can't assign a local variable.
        Intent[] found = new Intent[1];
        idleMainUntil(() -> {
            // Starts of other classes are used up by this loop and lost to later checks.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 10_000);
        assertNotNull(found[0]);
        return found[0];
    }

    /** The user's secret for partner pages, as the server hands it out. */
    private static String secret(String mobile) {
        String[] secret = new String[1];
        // The wait is on onFinish. If onSuccess never runs, the secret comes back null.
        boolean[] done = new boolean[1];
        FocusApi.requestSecret(mobile, new RequestListener<EntityResponse<SecretBean>>() {
            @Override
            public void onSuccess(Response response, EntityResponse<SecretBean> result) {
                secret[0] = result.getData().getThirdPartySecret();
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        idleMainUntil(() -> done[0], 10_000);
        return secret[0];
    }
}
