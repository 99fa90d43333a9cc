/* Replacement for the NIM UIKit avatar view (not served here): an ImageView. */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Not cropped round, unlike the UIKit's avatar view.
 */
public class HeadImageView extends ImageView {
    /** Size in pixels of the avatar shown in a status-bar notice. */
    public static final int DEFAULT_AVATAR_NOTIFICATION_ICON_SIZE = 128;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
