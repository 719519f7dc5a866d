/*
 * Connects the user-info activity's annotated fields and its three click handlers to views in the
 * layout, after the base binding has bound the parent's views. Each lookup throws if its id is
 * missing or has the wrong type. The save, birthday and picture views are kept so unbind can
 * remove their listeners. Their handlers take no arguments, so the clicked view is not passed on.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineUserInfoActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    /**
     * This field is cleared in unbind, and a null value marks the bindings as released.
     */
    private RmShMineUserInfoActivity target;

    /**
     * These references are kept only so unbind can detach their listeners.
     */
    private View saveView;
    private View birthdayView;
    private View pictureView;

    /**
     * This constructor searches the window's decor view, so every view in the activity can be
     * found.
     */
    public RmShMineUserInfoActivity_ViewBinding(RmShMineUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineUserInfoActivity_ViewBinding(RmShMineUserInfoActivity target, View source) {
        // The parent binding runs before this class assigns its own fields.
        super(target, source);
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_picture, "field 'mIvUserIcon'", ImageView.class);
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
        target.mRbUserMale = Utils.findRequiredViewAsType(source, R.id.rb_user_male, "field 'mRbUserMale'", RadioButton.class);
        target.mRbUserFemale = Utils.findRequiredViewAsType(source, R.id.rb_user_female, "field 'mRbUserFemale'", RadioButton.class);
        target.mTvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'mTvUserBirthday'", TextView.class);
        target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.tv_click_save, "method 'onClickModifyUserInformation'");
        saveView = view;
        // Debouncing drops a rapid repeat tap, so one double tap does not send two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickModifyUserInformation();
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_click_user_birthday, "method 'onClickDate'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_click_user_picture, "method 'onClickUploadUserPicture'");
        pictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUploadUserPicture();
            }
        });
    }

    /**
     * Releases the bindings; calling it a second time throws IllegalStateException.
     */
    @Override
    public void unbind() {
        RmShMineUserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated call is detected by the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mIvUserIcon = null;
        target.mEtUserName = null;
        target.mRbUserMale = null;
        target.mRbUserFemale = null;
        target.mTvUserBirthday = null;
        target.mTvUserPhone = null;

        // Removing each listener drops the activity captured by its anonymous class.
        saveView.setOnClickListener(null);
        saveView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        pictureView.setOnClickListener(null);
        pictureView = null;

        // The parent binding is released last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
