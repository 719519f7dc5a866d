/*
 * Holds the channel type code "7" used for topic pages.
 */
package com.telvalix.shrmt.android.constant;

public interface ContentConstants {
    /**
     * 艾特转专题
     */
    String CHANNEL_TYPE_ZHUAN_TI_HOME = "7";
}
