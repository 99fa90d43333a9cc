/* Stand-in for the update checker's listener type (an update service is not rebuilt here). */
package com.wind.updateapp;

public class UpdateApi {
    public interface UpdateListener {
        /** 0: no update, 1: an update, 2: the check failed. */
        void onUpdateReturned(int updateStatus, UpdateInfo info);
    }
}
