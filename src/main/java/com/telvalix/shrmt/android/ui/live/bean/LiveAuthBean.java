/*
 * Holds an auth type string and a boolean right flag.
 */
package com.telvalix.shrmt.android.ui.live.bean;

public class LiveAuthBean {
    public String authType;
    public boolean right;
}
