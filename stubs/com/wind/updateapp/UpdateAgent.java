/* Stand-in for the update checker (an update service is not rebuilt here): there is never an update. */
package com.wind.updateapp;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Calls the listener at once on the caller's thread without any network check; showUpdateDialog
 * shows nothing.
 */
public class UpdateAgent {
    private static final UpdateAgent INSTANCE = new UpdateAgent();
    private UpdateApi.UpdateListener listener;

    public static UpdateAgent getInstance() {
        return INSTANCE;
    }

    public void setDialogStyle(DialogStyle style) {
    }

    public void setUpdateListener(UpdateApi.UpdateListener listener) {
        this.listener = listener;
    }

    public void forceUpdate(Activity activity, String channel) {
        update(activity, channel);
    }

    public void update(Activity activity, String channel) {
        if (listener != null) listener.onUpdateReturned(0, null);
    }

    public static void showUpdateDialog(FragmentActivity activity, UpdateInfo info, boolean isForce, DialogStyle style) {
    }
}
