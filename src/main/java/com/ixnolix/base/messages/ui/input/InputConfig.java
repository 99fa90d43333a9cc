package com.ixnolix.base.messages.ui.input;

import java.io.Serializable;

/**
 * 聊天输入区的设置
 */
public class InputConfig implements Serializable {

    /** 是否显示"+"（更多功能）按钮 */
    public boolean isMoreFunctionShow = true;
}
