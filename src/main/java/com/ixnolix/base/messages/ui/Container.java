/*
 * Groups the activity, peer account, session type and input proxy into one object that a chat
 * screen passes around; every field is final and is set once by the constructor.
 */
package com.ixnolix.base.messages.ui;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {

    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final InputModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, InputModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
