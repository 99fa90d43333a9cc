package com.ixnolix.base.messages.session.extension;

/**
 * 云信自定义消息文件类型定义。
 */
public interface CustomAttachmentType {

    /**
     * 猜拳消息
     */
    int Guess = 1;

    /**
     * 阅后即焚消息
     */
    int SnapChat = 2;

    /**
     * 贴图消息
     */
    int Sticker = 3;

    /**
     * 白板消息
     */
    int RTS = 4;

    /**
     * 礼物消息
     */
    int Gift = 5;
}
