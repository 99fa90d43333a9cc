/*
 * Callbacks for a user-list screen: list pages flagged as refresh or not with their request time,
 * star and unstar results by list position, and errors.
 */
package com.ixnolix.base.home.api.views;

import com.ixnolix.base.home.api.model.TaUserInfo;

import java.util.List;

public interface IAllListView {

    void getUserListSuccess(List<TaUserInfo> userInfos, boolean isRefresh,
                            String request_time);

    void getUserListFailure(boolean isRefresh, String error);

    void starTaSuccess(String msg, int position);

    void cancelStarTaSuccess(String msg, int position);

    void error(int code, String msg);
}
