/*
 * Holds fixed ID strings for content channels, letting other code pick or compare a channel by
 * constant; the values are opaque identifiers and are never parsed here.
 */
package com.telvalix.shrmt.android.constant;

public interface ChannelConstant {
    /**
     * 推荐
     */
    String CHANNEL_ID_TUI_JIAN = "9d4c39b12cdc4179a42161309d10a7ca";
    /**
     * 要闻
     */
    String CHANNEL_ID_YAO_WEN = "16c880f2959848c7ae81227f928aaf1e";
    /**
     * 专题
     */
    String CHANNEL_ID_ZHUAN_TI = "6d44e3c3bdb240deb3e511fcadc7197c";
    /**
     * 教育
     */
    String CHANNEL_ID_JIAO_YU = "188d70fc939e413ca36e0af064362a5d";
    /**
     * 文娱
     */
    String CHANNEL_ID_WEN_YU = "d544fc7c7ad04470a77df348ec65f276";
    String CHANNEL_ID_GONG_YI = "58a56f6cf1e348fabe34aee4c53372f3";
    /**
     * 健康
     */
    String CHANNEL_ID_JIAN_KANG = "418bb80d47ae4f51b836a62dfe10b23d";
}
