/* Replacement for the NIM UIKit session event listener (not served here). */
package com.netease.nim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);
}
