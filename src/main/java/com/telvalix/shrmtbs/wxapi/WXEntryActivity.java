package com.telvalix.shrmtbs.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录【必须】
 */
public class WXEntryActivity extends WXCallbackActivity {

}
