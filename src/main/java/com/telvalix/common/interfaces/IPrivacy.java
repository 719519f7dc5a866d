/*
 * Single-method callback invoked when the user accepts the privacy policy dialog.
 */
package com.telvalix.common.interfaces;

/**
 * 隐私政策弹窗的同意回调
 */
public interface IPrivacy {

    void sayYes();
}
