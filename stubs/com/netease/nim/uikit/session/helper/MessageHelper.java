/* Replacement for the NIM UIKit message helper (not served here): a revoked message leaves a local notice. */
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {
    private static final MessageHelper INSTANCE = new MessageHelper();
    private final List<String> revoked = new ArrayList<>();

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Records the uuid only, unlike the UIKit, which also saves a tip message locally.
     */
    public void onRevokeMessage(IMMessage message) {
        if (message != null) revoked.add(message.getUuid());
    }

    public boolean isRevoked(IMMessage message) {
        return revoked.contains(message.getUuid());
    }
}
