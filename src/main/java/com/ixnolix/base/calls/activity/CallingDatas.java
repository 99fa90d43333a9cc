/*
 * Holds the details of one video call read from the launching extras: the remote account, name,
 * avatar URL and gender, the call id and the call direction. It also carries status and flags that
 * the call screen reads and sets. parseIntent fills the fields from a Bundle; the rest are getters
 * and one status setter.
 */
package com.ixnolix.base.calls.activity;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频通话数据管理者
 */
public class CallingDatas {
    private boolean isOutgoing = false;
    private String remote_account = null;
    private String remote_name = null;
    private String remote_head_url = null;
    private int remote_gender = 1;
    private long video_id;
    private int video_stuas = 0;
    /**
     * Public and mutable: callers read and set these flags directly rather than through accessors.
     */
    public AtomicBoolean isCallEstablish = new AtomicBoolean(false);
    public boolean canSwitchCamera = false;

    public void parseIntent(boolean isOutgoing, Bundle bundle) {
        this.isOutgoing = isOutgoing;
        remote_head_url = bundle.getString(CallingActivity.EXTRAS_KEY_REMOTE_HEAD_URL);
        remote_account = bundle.getString(CallingActivity.EXTRAS_KEY_REMOTE_ACCOUNT);
        remote_name = bundle.getString(CallingActivity.EXTRAS_KEY_REMOTE_NAME);
        // Gender and call id keep their current values, 1 and 0 at first, when the bundle lacks
        // them, while the string fields become null; the bundle itself must not be null.
        remote_gender = bundle.getInt(CallingActivity.EXTRAS_KEY_REMOTE_GENDER, remote_gender);
        video_id = bundle.getLong(CallingActivity.EXTRAS_KEY_CALL_ID, video_id);
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public String getRemote_account() {
        return remote_account;
    }

    public String getRemote_name() {
        return remote_name;
    }

    public String getRemote_head_url() {
        return remote_head_url;
    }

    public int getRemote_gender() {
        return remote_gender;
    }

    public long getVideo_id() {
        return video_id;
    }

    public int getVideo_stuas() {
        return video_stuas;
    }

    public void setVideo_stuas(int video_stuas) {
        this.video_stuas = video_stuas;
    }
}
