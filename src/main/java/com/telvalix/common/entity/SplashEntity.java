package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.SplashVo;

/**
 * 启动图
 */
public class SplashEntity extends SplashVo {
}
