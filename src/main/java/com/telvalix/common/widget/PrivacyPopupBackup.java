/*
 * Shows a consent dialog with two tappable agreement titles, each backed by a
 * ProtocolClickableSpan that gets its URL string, the theme color and the URL callback. The
 * boolean callback hears the user's choice in both cases: false before the popup closes and the
 * app exits, true before consent is stored under AppConstants.PRIVACY and the popup closes.
 * Touching outside does not close it. It scales in and out with the base class's default
 * animations. The constructor stores every field before initView builds the text and listeners.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.telvalix.common.R;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.interfaces.ILoadData;
import com.telvalix.common.utils.ProtocolClickableSpan;

import razerdp.basepopup.BasePopupWindow;

public class PrivacyPopupBackup extends BasePopupWindow {

    private ILoadData<Boolean> iLoadData;
    private ILoadData<String> iLoadDataUrl;
    private Context context;
    //主题色
    private int color;
    public PrivacyPopupBackup(Context context, int color, ILoadData<Boolean> iLoadData, ILoadData<String> iLoadDataUrl) {
        super(context);
        this.iLoadData = iLoadData;
        this.iLoadDataUrl = iLoadDataUrl;
        this.context = context;
        // Stored as given, with no resource lookup, and passed unchanged to both spans.
        this.color = color;
        setOutSideDismiss(false);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_privacy);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void initView(){
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvAgree = findViewById(R.id.tv_agree);
        // Both spans share the same color and URL callback and differ only in the URL string read
        // from resources.
        SpanUtils.with(tvContent).append("欢迎使用本款APP，我们非常重视您的隐私保护和个人信息保护。在您使用本款App前，请您务必仔细阅读")
                .append("《用户协议》").setClickSpan(new ProtocolClickableSpan(
                        context.getString(R.string.user_protocol_url),
                        this.color, iLoadDataUrl))
                .append("及").append("《隐私协议》").setClickSpan(new ProtocolClickableSpan(
                        context.getString(R.string.user_privacy_url),
                        this.color, iLoadDataUrl))
                .append("全部条款，并确保充分了解各款项的详细信息。 如您同意，请点击“同意”开始接受我们的服务。").create();
        tvCancel.setOnClickListener(view -> {
            // A null callback is skipped. Otherwise false is reported before dismiss and exitApp,
            // while the listener can still run.
            if(iLoadData != null){
                iLoadData.loadComplete(false);
            }
            dismiss();
            AppUtils.exitApp();
        });

        tvAgree.setOnClickListener(view -> {
            // True is reported before the flag is saved, so code in loadComplete cannot yet see
            // PRIVACY stored as true.
            if(iLoadData != null){
                iLoadData.loadComplete(true);
            }
            SPUtils.getInstance().put(AppConstants.PRIVACY, true);
            dismiss();
        });
    }
}
