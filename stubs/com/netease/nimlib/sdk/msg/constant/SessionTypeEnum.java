/* Replacement for the NIM SDK's SessionTypeEnum (not served here). */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
