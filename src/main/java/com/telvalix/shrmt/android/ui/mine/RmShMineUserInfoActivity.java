/*
 * Lets a signed-in user edit their profile. For a signed-in user the fields are filled from the
 * cached User: the avatar, the nickname and birthday shown as hints, the gender radio and a masked
 * phone number. Picking a date writes a zero-padded year-month-day string. Picking a photo by
 * camera or album shows the compressed file at once and asks the presenter to upload it. When the
 * upload succeeds, the returned URL is stored in mUserImgUrl. Saving sends the name, gender tag,
 * that URL and the birthday to the presenter, and the screen closes on success.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.entity.User;
import com.telvalix.common.utils.BasisTimesUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.PhoneUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.photo.CameraUtils;
import com.telvalix.common.widget.dialog.FlycoDialogUtils;
import com.telvalix.shrmt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class RmShMineUserInfoActivity extends RmShBaseMineActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_user_picture)
    ImageView mIvUserIcon;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.rb_user_male)
    RadioButton mRbUserMale;
    @BindView(R.id.rb_user_female)
    RadioButton mRbUserFemale;
    @BindView(R.id.tv_user_birthday)
    TextView mTvUserBirthday;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;

    /**
     * Holds the server URL from onUploadImgUrlSuccess. It stays null until an upload succeeds, and
     * save sends whatever value it holds at that moment.
     */
    private String mUserImgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_user_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("个人资料");
        // The tags are the gender strings sent on save, so changing them changes what reaches the
        // presenter.
        mRbUserFemale.setTag("女");
        mRbUserMale.setTag("男");

        // When no user is logged in, every field keeps its layout default and no radio is checked
        // here.
        if (CacheUtils.isLogin()){
            User user = CacheUtils.getUser();
            GlideUtils.loadImageInCircle(this, user.getAvatarUrl(), R.drawable.rmsh_icon_mine_user,mIvUserIcon);
            // Existing values go into the hint, not the text. So the name and birthday read on
            // save are empty unless the user types a name or picks a date.
            if (StringUtils.isEmpty(user.getNickname())){
                mEtUserName.setHint("编辑呢称");
            }else {
                mEtUserName.setHint(user.getNickname());
            }
            if (StringUtils.isEmpty(user.getBirthday())){
                mTvUserBirthday.setHint("点击添加生日");
            }else {
                mTvUserBirthday.setHint(user.getBirthday());
            }

            // Any user for whom isFemale is false gets the male radio, so a logged-in user always
            // starts with one gender checked.
            if (user.isFemale()){
                mRbUserFemale.setChecked(true);
            }else {
                mRbUserMale.setChecked(true);
            }
            mTvUserPhone.setText(PhoneUtils.maskPhone(user.getMobile()));
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to CameraUtils so that the camera and album callbacks below are
        // delivered.
        super.activityResult(requestCode, resultCode, data);
        CameraUtils.onActivityResult(requestCode,resultCode,data);
    }

    @OnClick(R.id.tv_click_save)
    void onClickModifyUserInformation(){
        String userName = mEtUserName.getText().toString().trim();
        // sex stays null if neither radio is checked, and the female check runs second, so it wins
        // if both were ever set.
        String sex = null;
        if (mRbUserMale.isChecked()){
            sex = (String)mRbUserMale.getTag();
        }
        if (mRbUserFemale.isChecked()){
            sex = (String)mRbUserFemale.getTag();
        }
        String birthday = mTvUserBirthday.getText().toString().trim();
        mPresenter.requestModifyUserInformation(userName,sex,mUserImgUrl,birthday);
    }

    @OnClick(R.id.llyt_click_user_birthday)
    void onClickDate(){
        //选择日期
        BasisTimesUtils.showDatePickerDialog(this, BasisTimesUtils.THEME_HOLO_LIGHT, "请选择年月日", 2015, 1, 1, new BasisTimesUtils.OnDatePickerListener() {
            @Override
            public void onConfirm(int year, int month, int dayOfMonth) {
                // Month and day are zero-padded as delivered by the picker, so year 1990, month 3,
                // day 7 becomes 1990-03-07.
                String strMonth = String.format(Locale.getDefault(),"%02d", month);
                String strDayOfMonth = String.format(Locale.getDefault(),"%02d", dayOfMonth);
                mTvUserBirthday.setText(String.format(Locale.getDefault(),"%d-%s-%s",year,strMonth,strDayOfMonth));
            }
            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.llyt_click_user_picture)
    void onClickUploadUserPicture(){
        String[] items = new String[]{"拍照","相册"};
        FlycoDialogUtils.Builder builder = new FlycoDialogUtils.Builder();
        builder
                .setContext(this)
                .setItems(items)
                .setCancelText("取消")
                .setContentTextColor(UIHelper.getColor(R.color.color_text_333333))
                .setTitleShow(false)
                .setOnOperItemClickL((parent, view, position, id) -> {
                    // The choice is dispatched by comparing item text, so any change to the labels
                    // in items must also be made here.
                    if (items[position].equals("拍照")){
                        uploadPhotograph();
                    }else if (items[position].equals("相册")){
                        uploadAlbum();
                    }
                })
                .build()
                .createActionSheetDialog()
                .show();
    }

    private void uploadPhotograph() {
        // Only the compressed file is used, so onPath is left empty.
        CameraUtils.openCamera(thisActivity, true, new CameraUtils.PicturePath() {
            @Override
            public void onPath(ArrayList<String> listData) {

            }

            @Override
            public void onCompressPath(File file) {
                //显示图片
                GlideUtils.loadImageInCircle(thisActivity,file.getAbsolutePath(), R.drawable.rmsh_icon_mine_user,mIvUserIcon);
                //上传图片
                mPresenter.requestUploadResourcesOne(file);
            }

            @Override
            public void onError(String message) {
                // A camera or compression failure is shown to the user, and no upload is started.
                showErrorMessage(message);
            }
        });
    }

    private void uploadAlbum() {
        CameraUtils.selectPicture(thisActivity, true, false, new CameraUtils.PicturePath() {
            @Override
            public void onPath(ArrayList<String> listData) {

            }
            @Override
            public void onCompressPath(File file) {
                // The compressed file path is logged before the preview loads.
                Log.i(TAG,file.getAbsolutePath());
                //显示图片
                GlideUtils.loadImageInCircle(thisActivity,file.getAbsolutePath(), R.drawable.rmsh_icon_mine_user,mIvUserIcon);
                //上传图片
                mPresenter.requestUploadResourcesOne(file);
            }
            @Override
            public void onError(String message) {
                showErrorMessage(message);
            }
        });
    }

    /**
     * The presenter calls this after a successful save, and the screen closes.
     */
    @Override
    public void onModifyUserInformationSuccess() {
        finish();
    }

    @Override
    public void onUploadImgUrlSuccess(String imgUrl) {
        /**
         * 图片上传到后台图片返回的路径数据
         */
        this.mUserImgUrl = imgUrl;
    }

}
