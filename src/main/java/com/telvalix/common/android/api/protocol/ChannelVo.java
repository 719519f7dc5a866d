package com.telvalix.common.android.api.protocol;

/**
 * A channel as sent by the server: id and name.
 */
public class ChannelVo {
    /**
     * The field names must match the server's JSON keys for Gson to fill them.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
