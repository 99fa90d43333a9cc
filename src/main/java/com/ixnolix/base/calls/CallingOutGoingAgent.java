/*
 * Starts an outgoing video call in steps. It refuses with a toast if the peer is not open for
 * calls or the user is already in a call. Otherwise it shows the loading dialog and asks the
 * server through CallingPresenter to start the call, then opens the outgoing CallingActivity with
 * the returned video_id. Each callback path dismisses the dialog first, and the presenter is
 * created on first use and reused.
 */
package com.ixnolix.base.calls;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.calls.activity.CallingActivity;
import com.ixnolix.base.calls.api.presenter.CallingPresenter;
import com.ixnolix.base.person.activity.RechargeActivity;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

/**
 * 发起视频通话：对方可接听且自己不在通话中时，先向服务端登记通话（扣费由服务端判断），成功后打开呼出页面。
 * 金币不足（130）时提示去充值。
 */
public class CallingOutGoingAgent {

    /** 登记通话的结果 */
    public interface Callback2 {
        /**
         * Receives the server's id for the new call, which is passed on to CallingActivity.
         */
        void videoStartSuccess(long video_id);

        void videoStartFailure(int code, String msg);
    }

    private CallingPresenter presenter = null;

    /**
     * @param isOpenVideoCall 对方是否开放视频通话（接单或空闲状态）
     */
    public void callVideo(final Context context, final String uid, final String head_url, final int remoteGender,
                          final String nickname, boolean isOpenVideoCall) {
        if (!isOpenVideoCall) {
            ToastDialog.showToast(context, "对方暂时无法视频通话");
            return;
        }
        // Checked before any server request, so a second call cannot start while one is active.
        if (TAgent.getIntance().getCallingCache().isVideoChatting()) {
            ToastDialog.showToast(context, "正在通话中");
            return;
        }
        if (presenter == null) {
            presenter = new CallingPresenter();
        }
        ProgressMaker.showProgressDialog(context);
        presenter.videoStart(context, uid, new Callback2() {
            @Override
            public void videoStartSuccess(long video_id) {
                ProgressMaker.dismissProgressDialog();
                CallingActivity.actionStartOutGoing(context, uid, nickname, head_url, remoteGender, video_id);
            }

            @Override
            public void videoStartFailure(int code, String msg) {
                ProgressMaker.dismissProgressDialog();
                // Code 130 opens a tip dialog whose right button goes to RechargeActivity; other
                // codes show the server message as a toast.
                if (code == 130) {
                    TipMaker.builder(context, R.string.text_home_34)
                            .setRightLabel(R.string.text_home_35)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks on the tip's other buttons do nothing here.
                                    if (v.getId() == R.id.right_btn) {
                                        context.startActivity(new Intent(context, RechargeActivity.class));
                                    }
                                }
                            })
                            .create().show();
                } else {
                    ToastDialog.showToast(context, msg);
                }
            }
        });
    }
}
