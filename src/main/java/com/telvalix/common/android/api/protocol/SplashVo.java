package com.telvalix.common.android.api.protocol;

/**
 * A splash screen configuration; SplashEntity adds nothing to it and no member is read.
 */
public class SplashVo {
}
