/*
 * Final step: displays the invitation code and unit name passed in the MineBundleData. Save first
 * requests storage permission. Once it is granted, a background thread renders the fl_bg container
 * into a bitmap, writes it under a DCIM folder in the external cache directory and hands the file
 * to the gallery. The resulting message string goes to a consumer that finishes the activity,
 * shows the message and disposes the subscription held in mDisposable.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.utils.photo.BitmapUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.shrmt.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 我的邀请码
 */
public class RmShMineInvitationCodeActivity3 extends RmShBaseMineActivity
{
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_invitation_code) TextView mTvInvitationCode;
    @BindView(R.id.tv_unit_name) TextView mTvUnitName;

    @BindView(R.id.fl_bg) FrameLayout mFlBg;

    private Disposable mDisposable;

    private MineBundleData mBundleData;

    @Override
    public int getLayoutId()
    {
        return R.layout.rmsh_activity_mine_invitation_code_3;
    }

    @Override
    protected void initData()
    {
        super.initData();
        mBundleData = (MineBundleData)getBundleData();
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        mTvTitle.setText("我的邀请码");

        // Both values pass through getValue before display, so a missing code or unit name from
        // the previous step is never handed to setText directly.
        mTvInvitationCode.setText(getValue(mBundleData.getInvitationCode()));
        mTvUnitName.setText(getValue(mBundleData.getUnitName()));
    }

    @OnClick(R.id.tv_save)
    void onClickSave()
    {
        // Nothing below runs unless the storage permission is granted; a denial leaves the screen
        // open with nothing saved.
        AndPermissionUtils.storage(thisActivity, new AndPermissionAction()
        {
            @Override
            public void onGranted()
            {
                mDisposable = RxjavaUtis.newThread(new ObservableOnSubscribe<String>()
                {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception
                    {
                        // Runs on the worker thread started by RxjavaUtis.newThread and draws
                        // fl_bg at its current laid-out size.
                        Bitmap bitmap = captureView(mFlBg);
                        if (bitmap != null)
                        {
                            try
                            {
                                // getExternalCacheDir returns null when shared storage is
                                // unavailable; the exception that follows is caught below and
                                // reported as a failure.
                                File externalCacheDir = getExternalCacheDir();
                                String path = externalCacheDir.getAbsolutePath()+"/DCIM";
                                // saveToFile is given the DCIM directory, and the File it returns
                                // is the one registered with the gallery.
                                File file = BitmapUtils.saveToFile(bitmap,new File(path));
                                BitmapUtils.displayToGallery(thisActivity, file);
                                emitter.onNext("保存成功!");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // The early return keeps the failure text as the message for this
                                // path.
                                emitter.onNext("保存失败!");
                                return;
                            }
                        }
                        emitter.onNext("保存成功!");
                    }
                }, new Consumer<String>()
                {
                    @Override
                    public void accept(String data) throws Exception
                    {
                        // The screen is finished before the message is shown, and the same call
                        // shows both the success and the failure text.
                        finish();
                        showErrorMessage(data);
                        // Disposing inside the consumer ends the subscription after the first
                        // message it receives.
                        mDisposable.dispose();
                    }
                });
            }
        });
    }


    /**
     * Draws the view onto a new ARGB_8888 bitmap of its current width and height, at four bytes
     * per pixel, so a 1080 by 1920 view needs 8,294,400 bytes. The view must already be laid out
     * with a non-zero width and height, because createBitmap rejects zero sizes. The drawing cache
     * is enabled, built and destroyed around the draw, but the pixels returned come only from
     * view.draw on the new canvas.
     */
    public Bitmap captureView(View view)
    {
        Bitmap bitmap;

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        canvas.save();
        canvas.restore();
        view.destroyDrawingCache();
        return bitmap;
    }

}
