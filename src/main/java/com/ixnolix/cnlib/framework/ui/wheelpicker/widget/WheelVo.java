/*
 * Holds one wheel entry's fixed label and int value, plus a list of child entries for the next
 * level. getValue returns the int boxed as an Integer.
 */
package com.ixnolix.cnlib.framework.ui.wheelpicker.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 从xml数据读出的滚轮项，可带下一级的项
 */
public class WheelVo implements IWheelVo {

    private final String label;
    private final int value;
    /**
     * Starts empty for every entry; callers fill it through getChildren, which returns this same
     * live list.
     */
    private final List<WheelVo> children = new ArrayList<>();

    public WheelVo(String label, int value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public List<WheelVo> getChildren() {
        return children;
    }
}
