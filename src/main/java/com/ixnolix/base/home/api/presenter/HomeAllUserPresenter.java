/*
 * Fetches pages of users for a home list, either a plain list or a filtered search, and stars or
 * unstars a user, reporting every result to IAllListView. Every entry point returns at once if the
 * activity is null or destroyed. The list callbacks repeat that check, so a reply that arrives
 * after the screen closes is dropped. Paging differs by source: getList returns the server's
 * "server_time" as the request time, while getFilter uses the last_login of the final user on the
 * page. One lazily created biz object serves all four calls.
 */
package com.ixnolix.base.home.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.home.api.bizs.IHomeAllUserBiz;
import com.ixnolix.base.home.api.bizs.impl.HomeAllUserBiz;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.api.views.IAllListView;

import java.util.List;
import java.util.Map;

public class HomeAllUserPresenter {

    private BaseActivity activity = null;
    /**
     * Null until the first call, which creates it, and reused after that.
     */
    private IHomeAllUserBiz homeAllListBiz;
    private IAllListView allListView;

    public HomeAllUserPresenter(BaseActivity activity, IAllListView allListView) {
        this.activity = activity;
        this.allListView = allListView;
    }

    /**
     * All query values are passed through as given. isRefresh is not sent and is only echoed back
     * to the view.
     */
    public void getList(String type, final boolean isRefresh, String is_video,String is_video_update_time, String page_1_request_time, String distance_server) {
        if (activity == null || activity.isDestroyedCompatible()) {
            return;
        }
        if (homeAllListBiz == null) {
            homeAllListBiz = new HomeAllUserBiz();
        }
        homeAllListBiz.getList(activity, type, is_video,is_video_update_time, page_1_request_time, distance_server, new TResultCallback<JSONObject>(activity) {
            @Override
            protected void doSuccess(JSONObject jsonObject, String msg) {
                // The request may outlive the activity, so the check is repeated before the view
                // is touched.
                if (activity == null || activity.isDestroyedCompatible()) {
                    return;
                }
                String request_time = null;
                // request_time stays null when the response has no "server_time".
                if (jsonObject.containsKey("server_time")) {
                    request_time = jsonObject.getString("server_time");
                }
                List<TaUserInfo> userInfos = null;
                // When "list" is missing, userInfos is null rather than empty, and the view
                // receives that null.
                if (jsonObject.containsKey("list")) {
                    userInfos = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), TaUserInfo.class);
                }
                allListView.getUserListSuccess(userInfos, isRefresh, request_time);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                if (activity == null || activity.isDestroyedCompatible()) {
                    return;
                }
                allListView.getUserListFailure(isRefresh, error);
            }
        });
    }

    /**
     * Changes the caller's params map in place, which matters if the same map is reused across
     * calls.
     */
    public void getFilter(final boolean isRefresh, String last_login, Map<String, Object> params) {
        if (activity == null || activity.isDestroyedCompatible()) {
            return;
        }
        if (homeAllListBiz == null) {
            homeAllListBiz = new HomeAllUserBiz();
        }
        // When loading more, the cursor is added. A refresh removes any cursor left in the map by
        // an earlier call, so that value is not sent again.
        if(!isRefresh){
            params.put("last_login",last_login);
        }else{
            params.remove("last_login");
        }
        homeAllListBiz.getFilter(activity, params, new TResultCallback<JSONArray>(activity) {
            @Override
            protected void doSuccess(JSONArray items, String msg) {
                if (activity == null || activity.isDestroyedCompatible()) {
                    return;
                }
                String request_time = null;
                // The last user's last_login becomes request_time. For example, a page of 20 users
                // passes on the 20th user's last_login, and an empty page leaves it null.
                List<TaUserInfo> userInfos = JSON.parseArray(items.toJSONString(), TaUserInfo.class);
                if(userInfos != null && userInfos.size() > 0){
                    request_time = userInfos.get(userInfos.size() - 1).getLast_login();
                }
                allListView.getUserListSuccess(userInfos, isRefresh, request_time);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                if (activity == null || activity.isDestroyedCompatible()) {
                    return;
                }
                allListView.getUserListFailure(isRefresh, error);
            }
        });
    }

    /**
     * position is not sent to the server and is only echoed back to the view with the message.
     */
    public void starTa(Context context, String uid, final int position){
        if (activity == null || activity.isDestroyedCompatible()) {
            return;
        }
        if (homeAllListBiz == null) {
            homeAllListBiz = new HomeAllUserBiz();
        }
        // Unlike the list calls, a progress dialog is shown, tied to the given context rather than
        // the stored activity.
        ProgressMaker.showProgressDialog(context);
        homeAllListBiz.starTa(context, uid, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                allListView.starTaSuccess(msg,position);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                allListView.error(errorCode, error);
            }
        });
    }

    /**
     * Mirrors starTa, calling cancelStarTa on the biz and reporting to cancelStarTaSuccess.
     */
    public void cancelStarTa(Context context, String uid, final int position){
        if (activity == null || activity.isDestroyedCompatible()) {
            return;
        }
        if (homeAllListBiz == null) {
            homeAllListBiz = new HomeAllUserBiz();
        }
        ProgressMaker.showProgressDialog(context);
        homeAllListBiz.cancelStarTa(context, uid, new TResultCallback(context) {
            @Override
            protected void doSuccess(Object items, String msg) {
                allListView.cancelStarTaSuccess(msg,position);
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                allListView.error(errorCode, error);
            }
        });
    }
}
