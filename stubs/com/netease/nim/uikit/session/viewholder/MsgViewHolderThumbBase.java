/* Replacement for the NIM UIKit image message holder base (not served here); the app reads its size bound. */
package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.NimUIKit;

public class MsgViewHolderThumbBase {
    /** Longest side in pixels of an image shown in a message. */
    public static int getImageMaxEdge() {
        float density = NimUIKit.getContext() == null ? 1f : NimUIKit.getContext().getResources().getDisplayMetrics().density;
        return (int) (165 * density);
    }
}
