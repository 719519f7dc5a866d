/*
 * Empty subclass that inherits all its behaviour from Umeng's WXCallbackActivity.
 */
package com.lorrania.gdrmtxy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
