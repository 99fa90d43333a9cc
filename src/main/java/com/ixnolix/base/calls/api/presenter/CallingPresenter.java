/*
 * Sends video-call lifecycle requests through a CallingBiz it creates, and turns replies into
 * calls on the listener passed to each method. A zero id stops accept, reject and end before any
 * request is sent, and videoFailed skips it without notice. A start succeeds only if the reply
 * holds a positive id. On end, the reply's balance, duration and cost are parsed, and the account
 * cache and the view are updated.
 */
package com.ixnolix.base.calls.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.calls.CallingOutGoingAgent;
import com.ixnolix.base.calls.activity.CallingUI;
import com.ixnolix.base.calls.api.bizs.ICallingBiz;
import com.ixnolix.base.calls.api.bizs.impl.CallingBiz;
import com.ixnolix.base.calls.api.views.ICallingView;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

public class CallingPresenter {
    private ICallingBiz callingBiz = null;

    public CallingPresenter() {
        this.callingBiz = new CallingBiz();
    }

    public void videoStart(Context context, String touid, CallingOutGoingAgent.Callback2 callback) {
        callingBiz.videoStart(context, touid, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // A missing "id" key leaves 0, so a reply of {} or {"id":0} goes to failure(0,
                // ...), while {"id":42} calls videoStartSuccess(42); callback may be null on
                // either path.
                long video_id = 0;
                if (items.containsKey("id")) {
                    video_id = items.getLongValue("id");
                }
                if (video_id <= 0) {
                    failure(0, "通话失败");
                } else if (callback!=null) {
                    callback.videoStartSuccess(video_id);
                }
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                if (callback!=null){
                    callback.videoStartFailure(errorCode, error);
                }
                LogUtil.d("Calling", "发起视频通话 失败 " + error);
            }
        });
    }

    public void videoAccept(Context context, long channel_id, long video_id, final CallingUI.CallingListener callback) {
        // A zero channel or video id ends the UI at once with a fixed message and sends nothing.
        // Once the request is sent, only a failure acts, exiting with the server's error; success
        // leaves the UI as it is.
        if (video_id == 0 || channel_id==0) {
            callback.uiExit("视频发生意外退出");
        } else {
            callingBiz.videoAccept(context, channel_id, video_id, new TResultCallback<Object>(context) {
                @Override
                protected void doSuccess(Object items, String msg) {

                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    callback.uiExit(error);
                }
            });
        }
    }

    public void videoFailed(Context context, long video_id) {
        if (video_id != 0) {
            // A null callback is passed, so the outcome is not reported to anyone, and a zero id
            // sends nothing.
            callingBiz.videoFailed(context, video_id, null);
        }
    }

    public void videoRejected(Context context, long video_id, final CallingUI.CallingListener callback) {
        // Same guard as videoAccept, but only video_id is checked; success does nothing and
        // failure exits with the server's error.
        if (video_id == 0) {
            callback.uiExit("视频发生意外退出");
        } else {
            callingBiz.videoRejected(context, video_id, new TResultCallback<Object>(context) {
                @Override
                protected void doSuccess(Object items, String msg) {

                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    callback.uiExit(error);
                }
            });
        }
    }

    public void videoEnd(Context context, long video_id, int duration_secondes, final ICallingView callback) {
        // With no video id nothing is sent, so only a showing progress dialog is dismissed and the
        // view is not called.
        if (video_id==0){
            if (ProgressMaker.isShowing()){
                ProgressMaker.dismissProgressDialog();
            }
        }else{
            callingBiz.videoEnd(context, video_id, duration_secondes, new TResultCallback<JSONObject>(context) {
                @Override
                protected void doSuccess(JSONObject items, String msg) {
                    //update money
                    if (items.containsKey("money")) {
                        // The nested money.corn is the new balance. It is read as a float and
                        // truncated (12.9 becomes 12), then stored through changeInfos(null, 0,
                        // balance).
                        JSONObject mObj = items.getJSONObject("money");
                        if (mObj.containsKey("corn")) {
                            int balance = mObj.getFloat("corn").intValue();
                            TAgent.getIntance().getAccountCache().changeInfos(null, 0, balance);
                        }
                    }

                    // duration and the top-level corn, which becomes cost and is separate from
                    // money.corn, default to 0 when absent; cost is truncated the same way.
                    int duration = 0;
                    if (items.containsKey("duration")) {
                        duration = items.getIntValue("duration");
                    }

                    int cost = 0;
                    if (items.containsKey("corn")) {
                        cost = items.getFloat("corn").intValue();
                    }

                    // With a null callback the balance is still updated but nothing else is
                    // reported.
                    if (callback != null) {
                        callback.videoEndSuccess(duration, cost);
                    }
                }

                @Override
                protected void doFailure(int errorCode, String error) {
                    if (callback != null) {
                        callback.videoFailure(error);
                    }
                }
            });
        }

    }
}
