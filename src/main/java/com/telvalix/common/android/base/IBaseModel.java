/*
 * Marker interface for models; it declares no members.
 */
package com.telvalix.common.android.base;

public interface IBaseModel {
}
