/*
 * Drives a diary list screen: it loads pages of diaries through IDailyListBiz, parses the returned
 * JSON array into Daily objects for IDailyListView, and sends praise and cancel-praise requests
 * for a single row. The isRefresh flag and the row position are not used here but are handed back
 * unchanged with the result, so the view can tell which load or which row a reply belongs to.
 */
package com.ixnolix.base.diary.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.diary.api.biz.IDailyListBiz;
import com.ixnolix.base.diary.api.biz.impl.DailyListBiz;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.diary.api.view.IDailyListView;

import java.util.List;

/**
 * 获取日记列表的Presenter
 */

public class DailyListPresenter {

    private IDailyListBiz dailyListBiz;

    private IDailyListView dailyListView;

    public DailyListPresenter(IDailyListView dailyListView) {
        this.dailyListView = dailyListView;
        dailyListBiz = new DailyListBiz();
    }

    public void getDailyList(Context context, String type, String uid, String id, final boolean isRefresh) {
        // Unlike the praise calls, list loads show no progress dialog.
        dailyListBiz.getDailyList(context, type, uid, id, new TResultCallback<JSONArray>(context) {
            @Override
            protected void doSuccess(JSONArray items, String msg) {
                // Each array element is parsed into a Daily by fastjson through a round trip via
                // JSON text.
                List<Daily> dailyList = JSON.parseArray(items.toJSONString(), Daily.class);
                dailyListView.getDailyListSuccess(dailyList, isRefresh);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                // The error code is dropped here; only the message and isRefresh reach the view.
                dailyListView.getDailyListFailure(error, isRefresh);
            }
        });
    }

    public void praiseDaily(Context context, int daily_id, final int position) {
        ProgressMaker.showProgressDialog(context);

        dailyListBiz.praiseDaily(context, daily_id, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                // position is the caller's row index, passed back so the view can change that row
                // after the server accepts the praise.
                dailyListView.praiseDailySuccess(msg, position);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                dailyListView.onError(error, errorCode);
            }
        });
    }

    public void cancelPraiseDaily(Context context, int daily_id, final int position) {
        ProgressMaker.showProgressDialog(context);

        dailyListBiz.cancelPraiseDaily(context, daily_id, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                dailyListView.cancelPraiseDailySuccess(msg, position);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                dailyListView.onError(error, errorCode);
            }
        });
    }
}
