// Stand-in for Aliyun push SDK (push host, not served): the push service of this install.
package com.alibaba.sdk.android.push;

/**
 * Only getDeviceId here; the SDK's CloudPushService also has register, bindAccount and more.
 */
public interface CloudPushService {

    /**
     * The id the push server knows this install by; null before PushServiceFactory.init.
     */
    String getDeviceId();
}
