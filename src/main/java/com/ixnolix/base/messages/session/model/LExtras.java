package com.ixnolix.base.messages.session.model;

/**
 * 定义一些附加特征
 */
public interface LExtras {

    /**
     * 昵称
     */
    String EXTRA_NICKNAME = "l_nickName";
}
