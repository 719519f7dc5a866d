/*
 * Message holder built through the nested Builder: setObject stores one value and returns the
 * builder for chaining, and build() copies that value into a new instance's public field.
 */
package com.telvalix.common.utils.eventbus;

/**
 * LiveEventBus消息的载体,所有频道都使用它
 */
public class LiveEventBusData {

    /**
     * 消息携带的数据,由接收方按约定强转
     */
    public Object object;

    private LiveEventBusData(Builder builder) {
        this.object = builder.object;
    }

    public static class Builder {
        private Object object;

        public Builder() {
        }

        public Builder setObject(Object object) {
            this.object = object;
            return this;
        }

        public LiveEventBusData build() {
            return new LiveEventBusData(this);
        }
    }
}
