/*
 * Shows a consent dialog that touching outside or pressing back cannot close, so the two buttons
 * are the only ways out. Its text carries two tappable spans that open the user agreement and
 * privacy policy URLs from string resources in the app's web view. Agreeing stores true under
 * AppConstants.PRIVACY through SPUtils, closes the popup and then calls the IPrivacy callback.
 * Refusing closes the popup and exits the app. The constructor sets every field that initView
 * reads before calling it.
 */
package com.telvalix.common.widget;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.telvalix.common.R;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.interfaces.IPrivacy;
import com.telvalix.common.webview.WebViewUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 关于APP(协议与隐私)对话框
 */
public class PrivacyPopup extends BasePopupWindow {

    private IPrivacy iPrivacy;
    private Activity activity;
    //主题色
    private int color;
    public PrivacyPopup(Activity activity, int color, IPrivacy iPrivacy) {
       super(activity);
        this.iPrivacy = iPrivacy;
        this.activity = activity;
        // The argument is a color resource id; ColorUtils resolves it to a color int once, and
        // that int tints the agree button and both links.
        this.color = ColorUtils.getColor(color);
        // With outside taps and back press both disabled, only the cancel and agree buttons can
        // close the popup.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_privacy);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = getDefaultAlphaAnimation(true);
        // Fades in over 150 ms and fades out over 100 ms.
        animation.setDuration(150);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = getDefaultAlphaAnimation(false);
        animation.setDuration(100);
        return animation;
    }

    private void initView(){
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setTextColor(this.color);
        // Each setClickSpan applies to the text appended just before it, so the two spans cover
        // only the bracketed titles.
        SpanUtils.with(tvContent)
                .append("欢迎使用本款APP，我们非常重视您的隐私保护和个人信息保护。在您使用本款App前，请您务必仔细阅读")
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
                // The highlight color was just made transparent so the tapped link shows no press
                // background, then the agreement URL opens.
                WebViewUtils.startWebViewActivity(
                        activity,
                        activity.getString(R.string.user_protocol_url));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the resolved theme color captured from the enclosing popup, and drops the
                // underline that ClickableSpan adds by default.
                ds.setColor(color);//设置文字颜色
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        }).append("及").append("《隐私协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
                WebViewUtils.startWebViewActivity(
                        activity,
                        activity.getString(R.string.user_privacy_url));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);//设置文字颜色
                ds.setUnderlineText(false);//去除超链接的下划线
                // Only this link also clears any shadow layer on the paint.
                ds.clearShadowLayer();
            }
        }).append("全部条款，并确保充分了解各款项的详细信息。 ").append("\n\n如您同意，请点击“同意”开始接受我们的服务。").create();
        tvCancel.setOnClickListener(view -> {
            // Closes the popup before exitApp so nothing is left on screen while the app shuts
            // down.
            dismiss();
            AppUtils.exitApp();
        });

        tvAgree.setOnClickListener(view -> {
            // The flag is written before dismiss and the callback, so sayYes can already read
            // PRIVACY as true.
            SPUtils.getInstance().put(AppConstants.PRIVACY, true);
            dismiss();
            // A null callback is allowed; agreeing then only saves the flag and closes the popup.
            if(iPrivacy != null){
                iPrivacy.sayYes();
            }
        });
    }
}
