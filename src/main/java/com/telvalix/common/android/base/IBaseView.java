/*
 * View contract whose methods are all empty defaults, so each implementation overrides only the
 * progress, message and toast calls it needs.
 */
package com.telvalix.common.android.base;

/**
 * <p>
 * IView的基类,所有IView均需继承此接口
 *
 */
public interface IBaseView {

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void showProgress(String message) {
    }

    /**
     * 显示错误提示信息
     */
    default void showErrorMessage(String message) {
    }

    default void showMessage(String message) {
    }

    default void showLongToast(String message) {
    }

    default void showShortToast(String message) {
    }
}
