// Stand-in for Umeng share SDK's WeChat callback screen (share and sign-in host, not served):
// WeChat starts it when it hands a result back; it passes what it was started with to
// UMShareAPI and finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        UMShareAPI.get(this).onActivityResult(0, RESULT_OK, intent);
        finish();
    }
}
