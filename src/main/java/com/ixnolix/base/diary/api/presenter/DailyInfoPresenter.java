/*
 * Drives a diary detail screen: each public method shows a progress dialog through ProgressMaker,
 * calls the matching IDailyListBiz operation, and sends the outcome to IDailyInfoView from a
 * TResultCallback built on the same context. A detail load parses the returned JSON object into a
 * Daily, while praise, cancel praise, delete and reply only forward the server message on success.
 * Failures of those four go to the shared onError, and the detail load reports failure through its
 * own method.
 */
package com.ixnolix.base.diary.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.diary.api.biz.IDailyListBiz;
import com.ixnolix.base.diary.api.biz.impl.DailyListBiz;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.diary.api.view.IDailyInfoView;

/**
 * 获取日记详情的Presenter
 */

public class DailyInfoPresenter {

    private IDailyListBiz dailyListBiz;

    private IDailyInfoView dailyInfoView;

    public DailyInfoPresenter(IDailyInfoView dailyInfoView) {
        this.dailyInfoView = dailyInfoView;
        // Each presenter makes its own DailyListBiz, so the business object is not shared with
        // other presenters.
        dailyListBiz = new DailyListBiz();
    }

    public void getDailyInfo(Context context, int id) {
        ProgressMaker.showProgressDialog(context);

        dailyListBiz.getDailyInfo(context, id, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                // fastjson writes the JSONObject back to text and parses that into Daily, so only
                // keys that fastjson can map onto Daily's fields are filled.
                Daily daily = JSON.parseObject(items.toJSONString(), Daily.class);
                dailyInfoView.getDailyInfoSuccess(daily);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                // The argument order differs from onError below: here the code comes first, there
                // the message comes first.
                dailyInfoView.getDailyInfoFailure(errorCode, error);
            }
        });
    }

    public void praiseDaily(Context context, int daily_id) {
        ProgressMaker.showProgressDialog(context);

        // A raw TResultCallback is used because the success payload is ignored; only msg reaches
        // the view.
        dailyListBiz.praiseDaily(context, daily_id, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                dailyInfoView.praiseDailySuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                dailyInfoView.onError(error, errorCode);
            }
        });
    }

    public void cancelPraiseDaily(Context context, int daily_id) {
        ProgressMaker.showProgressDialog(context);

        dailyListBiz.cancelPraiseDaily(context, daily_id, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                dailyInfoView.cancelPraiseDailySuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                dailyInfoView.onError(error, errorCode);
            }
        });
    }

    public void delDaily(Context context, int daily_id) {
        ProgressMaker.showProgressDialog(context);

        dailyListBiz.delDaily(context, daily_id, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                dailyInfoView.delDailySuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                dailyInfoView.onError(error, errorCode);
            }
        });
    }

    public void replyDaily(Context context, int did, String content, String id) {
        ProgressMaker.showProgressDialog(context);

        dailyListBiz.replyDaily(context, did, content, id, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                dailyInfoView.replyDailySuccess(msg);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                dailyInfoView.onError(error, errorCode);
            }
        });
    }
}
