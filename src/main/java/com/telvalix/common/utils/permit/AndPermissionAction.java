/*
 * Callback for the result of a permission request; both methods default to no-ops, so callers
 * override only the outcome they care about.
 */
package com.telvalix.common.utils.permit;

public interface AndPermissionAction {

    default void onGranted() {
    }

    default void onDenied() {
    }
}
