/*
 * Robolectric tests that each build a resumed activity, create one of the common widgets in it,
 * drive it by touch, text or looper time, and assert what the user would see or what its listeners
 * receive. Listener tests count calls in one-element arrays or collect values in lists, then
 * compare them after each step. Several tests idle the main looper before asserting, so that
 * layouts and posted work have run. The banner test also advances looper time to drive and then
 * stop auto play.
 */
package com.telvalix.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvalix.common.R;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.widget.Inputbox.VerificationCodeView;
import com.telvalix.common.widget.banner.MZBannerView;
import com.telvalix.common.widget.banner.holder.XHolderCreator;
import com.telvalix.common.widget.banner.holder.XViewHolder;
import com.telvalix.common.widget.dialog.ConfirmDialog;
import com.telvalix.common.widget.dialog.DialogManage;
import com.telvalix.common.widget.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rules of the common widgets that no job test reaches on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    /**
     * setup() takes the activity through create, start and resume, so the widgets get a context
     * attached to a window.
     */
    private Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A plain adapter over a list of strings. */
    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The tests change this list directly and then send the matching notify call; the adapter
         * reads it only when counting and binding.
         */
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void emptyRecyclerViewShowsItsEmptyViewOnlyWhileTheAdapterIsEmpty() {
        Activity activity = newActivity();
        EmptyRecyclerView list = new EmptyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        View emptyView = new View(activity);
        // The empty view is set before any adapter exists, and its visibility is checked at each
        // step after.
        list.setEmptyView(emptyView);
        // no adapter yet: left as it is
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        TextAdapter adapter = new TextAdapter();
        list.setAdapter(adapter);
        // An empty adapter leaves the empty view visible.
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        adapter.items.addAll(Arrays.asList("a", "b"));
        // A range insert of two rows hides the empty view.
        adapter.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, emptyView.getVisibility());

        adapter.items.remove(0);
        // One row remains after the removal, so the view stays hidden.
        adapter.notifyItemRemoved(0);
        assertEquals(View.GONE, emptyView.getVisibility());

        adapter.items.clear();
        // A full data change back to zero rows shows the empty view again, so each of the three
        // notification kinds is checked.
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }

    /**
     * Searches only the direct children and returns the first EditText; a view with none fails the
     * test at once.
     */
    private static EditText editTextOf(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        throw new AssertionError("no input box");
    }

    @Test
    public void verificationCodeViewTakesSixCharactersAndReportsCompletionAndDeletion() {
        VerificationCodeView codeView = new VerificationCodeView(newActivity());
        // One-element arrays let the anonymous listener change counters, since it can only capture
        // effectively final locals.
        final int[] completed = {0};
        final int[] deleted = {0};
        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                completed[0]++;
            }

            @Override
            public void deleteContent() {
                deleted[0]++;
            }
        });
        EditText input = editTextOf(codeView);

        // Five characters are reported as the content, but completion is not signalled yet.
        input.setText("12345");
        assertEquals("12345", codeView.getInputContent());
        assertEquals(0, completed[0]);

        // The sixth character fires inputComplete exactly once.
        input.append("6");
        assertEquals("123456", codeView.getInputContent());
        assertEquals(1, completed[0]);

        // a seventh character is not taken
        input.append("7");
        assertEquals("123456", codeView.getInputContent());

        // Deleting the range 5 to 6 removes the last character "6" and fires deleteContent once.
        input.getText().delete(5, 6);
        assertEquals("12345", codeView.getInputContent());
        assertEquals(1, deleted[0]);
    }

    @Test
    public void switchButtonTogglesBeforeItsClickListenerRuns() {
        SwitchButton switchButton = new SwitchButton(newActivity());
        switchButton.setChecked(true);
        final List<Boolean> seen = new ArrayList<>();
        // The listener records the checked state at the moment it runs.
        switchButton.setOnClickListener(v -> seen.add(switchButton.isChecked()));

        switchButton.performClick();
        switchButton.performClick();

        // Starting checked, the first click turns it off before the listener sees it and the
        // second turns it on, giving [false, true] and a checked end state.
        assertEquals(Arrays.asList(false, true), seen);
        assertTrue(switchButton.isChecked());
    }

    @Test
    public void confirmDialogCallsBackOnlyOnConfirmAndClosesOnBothButtons() {
        Activity activity = newActivity();
        final int[] confirmed = {0};

        ConfirmDialog cancelled = ConfirmDialog.newInstance(activity);
        // The three-argument form sets the content text, which the next line reads back.
        cancelled.showDialog(() -> confirmed[0]++, "提示", "确定清空?");
        assertEquals("确定清空?", ((TextView) cancelled.findViewById(R.id.tv_value_cotent)).getText().toString());
        // Cancel closes the dialog without running the callback.
        cancelled.findViewById(R.id.tv_click_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals(0, confirmed[0]);

        ConfirmDialog accepted = ConfirmDialog.newInstance(activity);
        accepted.showDialog(() -> confirmed[0]++, "提示");
        // The counter is shared by both dialogs, so a value of 1 shows that only the confirm tap
        // ran the callback.
        accepted.findViewById(R.id.tv_click_confirm).performClick();
        assertFalse(accepted.isShowing());
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void recyclerAdapterIgnoresATapOnARowThatAwaitsLayout() {
        Activity activity = newActivity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The platform layout simple_list_item_1 has a TextView as its root, so the item view can
        // be cast directly.
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(activity, Arrays.asList("a", "b")) {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void bindViewHolder(BaseRecyclerHolder holder, int position) {
                setText((TextView) holder.getItemView(), mListData.get(position));
            }
        };
        final List<Object> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((v, position, item) -> tapped.add(item));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the first layout so that rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();

        // a new page arrives: the shown rows have no position until the next layout
        View first = list.getChildAt(0);
        // Appending "c" leaves the shown rows without an adapter position until the next layout,
        // and a tap in that window is expected to report nothing.
        adapter.addListData(Arrays.asList("c"));
        first.performClick();
        assertTrue(tapped.isEmpty());

        // After the layout has run, the first row reports its item "a".
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("a"), tapped);
    }

    @Test
    public void appBarTitleFadesInOverTheParallaxLessTheTitleBar() {
        Activity activity = newActivity();
        CoordinatorLayout root = new CoordinatorLayout(activity);
        XAppBarLayout appBar = new XAppBarLayout(activity);
        View parallax = new View(activity);
        // The 600 px parallax view scrolls; the 150 px title bar below it has no scroll flags.
        AppBarLayout.LayoutParams scrolls = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        scrolls.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(parallax, scrolls);
        View titleBar = new View(activity);
        appBar.addView(titleBar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        root.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // The listener is given the title bar and the parallax view after the views are attached
        // and before the first layout.
        appBar.setOnScrollChangeListener(titleBar, parallax);
        shadowOf(Looper.getMainLooper()).idle();

        // the page is scrolled up by 225 of the 600 - 150 px
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // A pre-scroll of dy = 225 moves the bar up by 225 px; the consumed array is not checked.
        behavior.onNestedPreScroll(root, appBar, root, 0, 225, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        // The expected alpha is 225 / (600 - 150) = 0.5, checked within 0.01.
        assertEquals(0.5f, titleBar.getAlpha(), 0.01f);
    }

    @Test
    public void commonDialogShowsTheTitleItIsGiven() {
        // The null argument is passed as it stands, with the titled texts around it.
        DialogManage.showTongYongDialog(newActivity(), "退出登录", "确定要退出吗?", null, "取消", "确定");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> titles = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string; the message text does
        // not contain the title, so exactly one match means the title is shown once.
        dialog.getWindow().getDecorView().findViewsWithText(titles, "退出登录", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
    }

    /** A page that shows its text. */
    private static class TextHolder implements XViewHolder<String> {
        /**
         * Set in createView and read in onBind, so a holder must create its view before it binds.
         */
        private TextView mTextView;

        @Override
        public View createView(android.content.Context context) {
            mTextView = new TextView(context);
            return mTextView;
        }

        @Override
        public void onBind(android.content.Context context, int position, String data) {
            mTextView.setText(data);
        }
    }

    @Test
    public void loopingBannerAutoPlaysAndReportsRealPagePositions() {
        Activity activity = newActivity();
        MZBannerView<String> banner = new MZBannerView<>(activity);
        // A fixed 720 x 360 size gives the pager room to lay out its pages.
        activity.setContentView(banner, new FrameLayout.LayoutParams(720, 360));
        final List<Integer> clicked = new ArrayList<>();
        banner.setBannerPageClickListener((view, position) -> clicked.add(position));
        banner.setDelayedTime(2000);
        banner.setPages(Arrays.asList("A", "B", "C"), new XHolderCreator<TextHolder>() {
            @Override
            public TextHolder createViewHolder() {
                return new TextHolder();
            }
        });
        banner.start();
        shadowOf(Looper.getMainLooper()).idle();

        // With three pages, the pager starts past item 0, at an item whose index modulo 3 is 0, so
        // it shows page A and can still move backwards.
        int start = banner.getViewPager().getCurrentItem();
        // looping: the pager can go back from the first page too
        assertTrue(start > 0);
        assertEquals(0, start % 3);

        // Advancing by the 2000 ms delay moves auto play forward by exactly one item.
        shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
        assertEquals(start + 1, banner.getViewPager().getCurrentItem());

        // Pausing first keeps auto play from moving the pager during the jump and the idles that
        // follow.
        banner.pause();
        // Item start + 5 maps to (start + 5) % 3 = 2, page "C", and the click reports that real
        // position 2, not the pager index.
        banner.getViewPager().setCurrentItem(start + 5, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pageAt(banner, start + 5);
        assertEquals("C", ((TextView) page).getText().toString());
        page.performClick();
        assertEquals(Arrays.asList(2), clicked);

        // paused: no more moves
        shadowOf(Looper.getMainLooper()).idleFor(5000, TimeUnit.MILLISECONDS);
        assertEquals(start + 5, banner.getViewPager().getCurrentItem());
    }

    /**
     * item is used only in the failure message; the page is located by position.
     */
    private static View pageAt(MZBannerView<String> banner, int item) {
        ViewGroup pager = banner.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A child whose left edge equals the pager's horizontal scroll is the page aligned
            // with the start of the visible area.
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        throw new AssertionError("page " + item + " not shown");
    }
}
