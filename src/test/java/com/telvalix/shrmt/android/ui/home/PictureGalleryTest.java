/*
 * Drives the picture gallery from the home tab. The test finds the last home row with display type
 * 6, taps it, checks that the intent targets the picture details screen and launches that screen
 * with it. It waits for the pager adapter, which is set only after the server reply. It then
 * checks the page count, title and summary, and that the counter follows the selected page.
 */
package com.telvalix.shrmt.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gallery job: a gallery row of the home list opens the picture gallery, which pages the
 * item's images with an "n/N" counter, its title and summary, and closes on its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureGalleryTest extends HomeTestSupport {

    @Test
    public void galleryPagesItsImagesWithCounterTitleAndSummary() {
        HomeHost host = launchHome();
        RecyclerView list = currentList(host.home);
        List<Content> rows = ((RmShHomeContentAdapter) list.getAdapter()).getListData();
        // If no row has display type 6, position stays -1; with several matches the last one wins.
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getDisplayType() == 6) {
                position = i;
            }
        }
        tapRow(list, position);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RmShPictureDetailsActivity.class.getName(), intent.getComponent().getClassName());

        RmShPictureDetailsActivity gallery = launch(RmShPictureDetailsActivity.class, intent);
        idleMainUntil(() -> gallery.mViewPager.getAdapter() != null, 15_000);

        assertEquals(5, gallery.mViewPager.getAdapter().getCount());
        // The counter is one-based: the first page, index 0, reads 1/5.
        assertEquals("1/5", gallery.mTvNum.getText().toString());
        assertEquals("组图：龙舟赛精彩瞬间", gallery.mTvTitle.getText().toString());
        assertEquals("组图：龙舟赛精彩瞬间。本文为示例内容。", gallery.mTvContent.getText().toString());

        // Index 2 is the third page, so the counter should read 3/5; idle lets the page-change
        // callback update the text before it is read.
        gallery.mViewPager.setCurrentItem(2);
        idle();
        assertEquals("3/5", gallery.mTvNum.getText().toString());
        gallery.mViewPager.setCurrentItem(4);
        idle();
        assertEquals("5/5", gallery.mTvNum.getText().toString());

        // Clicking the close button must finish the gallery activity.
        click(gallery.findViewById(R.id.iv_close));
        assertTrue(gallery.isFinishing());
    }
}
