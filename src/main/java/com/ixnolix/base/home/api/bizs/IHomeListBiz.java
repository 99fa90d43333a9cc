/*
 * Declares the home feed requests: loading the paged home list and switching the video call
 * setting on or off.
 */
package com.ixnolix.base.home.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface IHomeListBiz {

    void getHomeList(Context context, int page, String last_login, IResultCallback callback);

    void changeVideoCallSwitch(Context context, boolean isOpen, IResultCallback callback);
}
