/*
 * Input action that only opens a single-select image grid for a result; the hosting activity
 * receives it under REQUEST_CODE_PICK and does the upload and the send.
 */
package com.ixnolix.base.messages.session.action;

import android.content.Intent;

import com.ixnolix.base.R;
import com.ixnolix.base.messages.ui.actions.BaseAction;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * 阅后即焚：选一张图片，在聊天页面上传后发送
 */
public class LSnapChatAction extends BaseAction {

    /** 聊天页面选择图片的请求码 */
    public static final int REQUEST_CODE_PICK = 9001;

    public LSnapChatAction() {
        super(R.mipmap.ic_action_snapchat, R.string.text_nim_action_snapchat);
    }

    @Override
    public void onClick() {
        // Single mode is set on the shared picker before each launch, so only one image comes
        // back.
        ImagePicker.getInstance().setMultiMode(false);
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
    }
}
