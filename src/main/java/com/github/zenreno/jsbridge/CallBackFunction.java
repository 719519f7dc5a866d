package com.github.zenreno.jsbridge;

/**
 * @desc  不用更改
 */
public interface CallBackFunction {
    /**
     * 回调
     * @param data 回调数据
     */
    void onCallBack(String data);
}
