// Stand-in for AndPermission 2.0.x (not served as a support build): the callback of a request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
