/* Replacement for the NIM SDK's IMMessageFilter (not served here): drops received messages. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
