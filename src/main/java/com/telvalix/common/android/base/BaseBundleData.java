/*
 * Serializable parameter holder, stored under BASE_BUNDLE_DATA, that subclasses extend with their
 * own fields.
 */
package com.telvalix.common.android.base;

import java.io.Serializable;

/**
 * <p>
 * 页面参数基类,Activity通过Intent、Fragment通过arguments以BASE_BUNDLE_DATA为键传递
 *
 */
public class BaseBundleData implements Serializable {

    public static final String BASE_BUNDLE_DATA = "BASE_BUNDLE_DATA";

    public BaseBundleData() {
    }
}
