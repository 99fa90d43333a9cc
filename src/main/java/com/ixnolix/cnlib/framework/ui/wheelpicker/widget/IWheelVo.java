/*
 * Read-only contract for one wheel entry: a display label and its value.
 */
package com.ixnolix.cnlib.framework.ui.wheelpicker.widget;

/**
 * 滚轮中的一项：显示的文字和对应的值（"不限"的值为 -1）
 */
public interface IWheelVo {

    String getLabel();

    Object getValue();
}
