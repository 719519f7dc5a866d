/*
 * Tests the image viewer, opened through its own start method with three image urls on the test
 * server and a start index. openViewer calls that method from a bare activity and launches the
 * intent it recorded; photoOfPage reaches a page's PhotoView by its child position in the pager.
 * Both save tests grant storage permissions before opening the viewer. They then wait for the
 * success toast and look for the media scan broadcast, whose uri gives the file that was written.
 */
package com.telvalix.shrmt.android.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.HomeTestSupport;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

/**
 * The image viewer: it pages the given images starting at the given one, each zoomable, and
 * saves the shown image into the album from its download button or from the long-press sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest extends HomeTestSupport {

    private RmShImageDetailsActivity openViewer(int index) {
        // Three urls, so the start index must be 0, 1 or 2.
        List<String> images = Arrays.asList(server.url() + "images/v1.png?w=320&h=240",
                server.url() + "images/v2.png?w=320&h=240", server.url() + "images/v3.png?w=320&h=240");
        // A bare Activity serves only as the caller whose started intent is captured.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RmShImageDetailsActivity.startRmShImageDetailsActivity(from, images, index);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return launch(RmShImageDetailsActivity.class, intent);
    }

    /**
     * The child index is used as the page index. This holds only while every page stays attached
     * in pager order.
     */
    private static PhotoView photoOfPage(RmShImageDetailsActivity viewer, int page) {
        // pages are kept attached in order (the offscreen limit covers them all)
        ViewGroup pageView = (ViewGroup) viewer.mViewPager.getChildAt(page);
        return pageView.findViewById(R.id.iv_image);
    }

    /**
     * The grants go on the application's shadow, so the viewer finds these permissions already
     * held when it saves.
     */
    private void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Scans the broadcasts sent so far and returns the file of the first media-scan intent, or
     * null if there is none. If two saves happened, the earlier file is returned.
     */
    private static File savedAlbumFile() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                Uri uri = sent.getData();
                return new File(uri.getPath());
            }
        }
        return null;
    }

    @Test
    public void viewerPagesTheImagesFromTheGivenOneAndZooms() {
        RmShImageDetailsActivity viewer = openViewer(1);

        assertEquals(3, viewer.mViewPager.getAdapter().getCount());
        assertEquals(1, viewer.mViewPager.getCurrentItem());
        PhotoView photo = photoOfPage(viewer, 1);
        assertTrue(photo.canZoom());
        photo.setScale(2f);
        assertEquals(2f, photo.getScale(), 0.01f);

        click(viewer.findViewById(R.id.ibtn_navigation_back));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void downloadButtonSavesTheShownImageIntoTheAlbum() {
        grantStorage();
        RmShImageDetailsActivity viewer = openViewer(0);
        // The viewer opens at page 0 and is moved to the last page before the download button is
        // clicked; idle lets the page change settle first.
        viewer.mViewPager.setCurrentItem(2);
        idle();

        click(viewer.findViewById(R.id.ll_click_download));
        idleMainUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()), 15_000);

        File saved = savedAlbumFile();
        assertNotNull(saved);
        // The file must end in .jpg and have content, so a save that created an empty file fails
        // here.
        assertTrue(saved.getName().endsWith(".jpg"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void longPressOffersToSaveTheImage() {
        grantStorage();
        RmShImageDetailsActivity viewer = openViewer(0);

        // a finger held on the image
        PhotoView photo = photoOfPage(viewer, 0);
        // Down and up share the down time t. Running 1500 ms of looper time between them lets the
        // long-press timeout fire while the finger is still down.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0);
        photo.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0);
        photo.dispatchTouchEvent(up);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        // The sheet has no id to find its list by, so its view tree is searched. Item 0 is clicked
        // through performItemClick with a view the adapter builds, as a tap on the first entry
        // would be.
        ListView items = findListView(sheet.getWindow().getDecorView());
        assertNotNull(items);
        View first = items.getAdapter().getView(0, null, items);
        items.performItemClick(first, 0, 0);

        idleMainUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()), 15_000);
        assertNotNull(savedAlbumFile());
    }

    /**
     * Depth-first search in child order; returns the first ListView found, or null when the tree
     * has none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
