package com.github.zenreno.jsbridge;

/**
 * @desc 不用更改
 */
public interface BridgeHandler {

    /**
     *
     * @param data 传入的数据
     * @param function 回复函数
     */
    void handler(String data, CallBackFunction function);
}
