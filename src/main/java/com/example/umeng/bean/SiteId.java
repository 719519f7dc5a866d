/*
 * Holds two site identifier values as string constants for shared use.
 */
package com.example.umeng.bean;

public interface SiteId {
    String XIU_HUI_ID = "11";
    String YANG_PU_ID = "14";

}
