/*
 * Stores the soft keyboard height through TPreferences under one fixed key.
 */
package com.ixnolix.base.messages.ui;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.preference.TPreferences;

public class InputPreferences extends TPreferences {

    private static final String KEY_KEYBORD_HEIGHT = "KEY_KEYBORD_HEIGHT";

    /**
     * Until a height has been saved, the R.dimen.x534 pixel offset from the app context's
     * resources is returned as the default.
     */
    public static int getKeybordHeight() {
        return getInt(KEY_KEYBORD_HEIGHT, TAgent.getIntance().getContext()
                .getResources().getDimensionPixelOffset(R.dimen.x534));
    }

    public static void saveKeybordHeight(int keybordHeight) {
        saveInt(KEY_KEYBORD_HEIGHT, keybordHeight);
    }
}
