package com.telvalix.common.entity;

import java.io.Serializable;

/**
 * 启动图点击的跳转参数,由启动图的paramJson解析而来(目前没有代码读取其中的字段)
 */
public class JumpEntity implements Serializable {
}
