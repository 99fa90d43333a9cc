/*
 * Holds the per-chat-screen settings that SessionHelper builds and passes to the one-to-one chat
 * activity: the extra plus-panel actions, the input settings and the background. It implements
 * Serializable, so every non-transient field type it holds must be serializable too.
 */
package com.ixnolix.base.messages.session;

import android.app.Activity;
import android.content.Intent;

import com.ixnolix.base.messages.ui.actions.BaseAction;
import com.ixnolix.base.messages.ui.input.InputConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天界面定制类。
 */
public class LSessionCustomization implements Serializable {

    // 定制化展示消息条目
    public ArrayList<BaseAction> actions;

    // 定制化输入区 ( EditText输入框设置 )
    public InputConfig inputConfig = new InputConfig();


    // 背景颜色
    public int backgroundColor;

    // 背景图片路径
    public String backgroundUri;

    /**
     * Empty by default, so a subclass override that calls super gains no behaviour from it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
