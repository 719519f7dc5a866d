/*
 * Checks the profile screen against the test server. One test edits nickname, sex and birthday and
 * reads them back through a fresh login. Three tests set the avatar: one from the camera, one from
 * the gallery, and one with an empty picture that fails at the file step. For the camera and
 * gallery, the test writes the picture itself and feeds the result back to the activity. It then
 * waits for the upload toast, saves, and checks the stored avatar URL and, for the camera case,
 * the uploaded bytes. A last test opens the password form without a login and checks that it
 * neither leaves nor starts anything.
 */
package com.telvalix.shrmt.android.ui.mine;

import static com.telvalix.shrmt.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.common.entity.User;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile: nickname, sex and birthday are saved to the server; the avatar is taken with the
 * camera or picked, compressed, uploaded in three steps and saved with the profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineProfileTest extends MineTestSupport {

    @Test
    public void profileSavesNicknameSexAndBirthday() {
        TestSupport.logIn(server, USER_WITH_CODE);
        RmShMineUserInfoActivity info = launch(RmShMineUserInfoActivity.class, intentOf(RmShMineUserInfoActivity.class));

        assertEquals("个人资料", info.mTvTitle.getText().toString());
        // The current nickname and birthday are shown as hints, not as text, so entering nothing
        // keeps them.
        assertEquals("张三", info.mEtUserName.getHint().toString());
        assertEquals("1990-01-01", info.mTvUserBirthday.getHint().toString());
        // Only the first three and last four digits of the phone number are shown.
        assertEquals("138****0001", info.mTvUserPhone.getText().toString());
        assertTrue(info.mRbUserMale.isChecked());

        info.mEtUserName.setText("张小三");
        info.mRbUserFemale.performClick();
        info.findViewById(R.id.llyt_click_user_birthday).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 means March and the field reads 2000-03-05.
        picker.updateDate(2000, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2000-03-05", info.mTvUserBirthday.getText().toString());

        info.findViewById(R.id.tv_click_save).performClick();
        idleMainUntil(info::isFinishing, 10_000);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // A fresh login returns the stored profile, so the three changed fields are checked as the
        // server saved them.
        User saved = TestSupport.logIn(server, USER_WITH_CODE);
        assertEquals("张小三", saved.getNickname());
        assertTrue(saved.isFemale());
        assertEquals("2000-03-05", saved.getBirthday());
    }

    @Test
    public void aTakenPhotoIsCompressedUploadedAndSavedAsTheAvatar() throws Exception {
        TestSupport.logIn(server, USER_WITH_CODE);
        grantStorageAndCamera();
        RmShMineUserInfoActivity info = launch(RmShMineUserInfoActivity.class, intentOf(RmShMineUserInfoActivity.class));

        chooseInSheet(info, "拍照");
        // The sheet's 拍照 item asks for an image capture whose output goes to a content URI under
        // the app's file provider.
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.telvalix.shrmt.fileprovider", output.getAuthority());
        // the camera app writes the photo where it was asked to
        writePhoto(new File(info.getExternalCacheDir(), "images/output.png"));
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, new Intent());

        // Compressing and the three upload steps take a while, hence the 20 s wait for the success
        // toast.
        idleMainUntil(() -> "上传头像成功!".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        info.findViewById(R.id.tv_click_save).performClick();
        idleMainUntil(info::isFinishing, 10_000);

        String avatar = TestSupport.logIn(server, USER_WITH_CODE).getAvatarUrl();
        assertTrue(avatar, avatar.startsWith(server.url() + "uploads/avatar/"));
        byte[] head = new byte[2];
        // Fetches the saved avatar from the server and reads its first two bytes.
        try (InputStream in = new URL(avatar).openStream()) {
            assertEquals(2, in.read(head));
        }
        // a large PNG was taken; what was uploaded is the compressed JPEG
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatar() throws Exception {
        TestSupport.logIn(server, USER_WITH_CODE);
        grantStorageAndCamera();
        RmShMineUserInfoActivity info = launch(RmShMineUserInfoActivity.class, intentOf(RmShMineUserInfoActivity.class));

        // a picture the gallery gives no file for is refused with a message
        chooseInSheet(info, "相册");
        Intent cloud = shadowOf(info).getNextStartedActivityForResult().intent;
        // A content URI from another app that gives no readable file is refused with a toast and
        // nothing is uploaded.
        shadowOf(info).receiveResult(cloud, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.cloud/photo/1")));
        idle();
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());

        chooseInSheet(info, "相册");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The gallery is opened with GET_CONTENT for any image type.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picture = new File(info.getExternalCacheDir(), "picked.png");
        writePhoto(picture);
        // A file URI to a large PNG goes through the same compress and upload path.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        idleMainUntil(() -> "上传头像成功!".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        info.findViewById(R.id.tv_click_save).performClick();
        idleMainUntil(info::isFinishing, 10_000);
        assertTrue(TestSupport.logIn(server, USER_WITH_CODE).getAvatarUrl().startsWith(server.url() + "uploads/avatar/"));
    }

    @Test
    public void anEmptyPictureIsRefusedAndTheUploadProgressEnds() throws Exception {
        TestSupport.logIn(server, USER_WITH_CODE);
        grantStorageAndCamera();
        RmShMineUserInfoActivity info = launch(RmShMineUserInfoActivity.class, intentOf(RmShMineUserInfoActivity.class));

        chooseInSheet(info, "相册");
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = new File(info.getExternalCacheDir(), "empty.png");
        // A zero-byte picture reaches the upload, where the file step refuses it.
        assertTrue(picture.createNewFile());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the file step refuses it (没有上传文件)
        idleMainUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        // The progress dialog is the latest dialog and must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePasswordStartedDirectlyShowsItsFormAndOnlyReadsIt() {
        // Started with no login, the form shows and can be filled.
        RmShChangePasswordActivity change = launch(RmShChangePasswordActivity.class, intentOf(RmShChangePasswordActivity.class));
        assertEquals("密码修改", change.mTvTitle.getText().toString());
        change.mEtOldPassword.setText("old");
        change.mEtNewPassword1.setText("new");
        change.mEtNewPassword2.setText("new");

        // Submitting does nothing here: the activity stays open and starts nothing else.
        change.findViewById(R.id.tv_click_change).performClick();
        idle();
        assertFalse(change.isFinishing());
        assertEquals(null, nextStarted(change));

        // Back is the only way out and finishes the activity.
        change.findViewById(R.id.iv_click_back).performClick();
        idle();
        assertTrue(change.isFinishing());
    }

    private static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Taps the avatar row and the item of the action sheet it opens. */
    private static void chooseInSheet(RmShMineUserInfoActivity info, String item) {
        // The tap opens an action sheet dialog, and its list is searched for inside the dialog's
        // window.
        info.findViewById(R.id.llyt_click_user_picture).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = findListView(sheet.getWindow().getDecorView());
        assertNotNull(items);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each row is built from the adapter to read its label, since the list may not have
            // laid out its children; a missing label fails with an AssertionError.
            View row = items.getAdapter().getView(i, null, items);
            if (item.equals(textOf(row))) {
                items.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * Depth-first search returning the text of the first TextView found, or null when there is
     * none.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for the first ListView, or null when there is none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A noisy 600×600 PNG, well above the 100 KB under which nothing is compressed. */
    private static void writePhoto(File file) throws Exception {
        // Creates missing folders such as images/ under the external cache.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise each run, and the noise keeps the PNG from shrinking
        // much when encoded losslessly.
        Random random = new Random(1);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) {
                // ORing in 0xFF000000 keeps every pixel fully opaque.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 100 × 1024 = 102400 bytes; a smaller file would skip compression and the JPEG check
        // above would fail.
        assertTrue(file.length() > 100 * 1024);
    }
}
