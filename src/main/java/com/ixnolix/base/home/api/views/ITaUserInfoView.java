/*
 * Callbacks for one user's profile screen: the loaded info or a coded failure, results of star,
 * unstar, block and auth-video actions, and errors.
 */
package com.ixnolix.base.home.api.views;

import com.ixnolix.base.home.api.model.TaUserInfo;

/**
 * TA的信息
 */
public interface ITaUserInfoView {

    void getTaUserInfoSuccess(TaUserInfo vo);

    void getTaUserInfoFailure(int code, String msg);

    void starTaSuccess(String msg);

    void cancelStarTaSuccess(String msg);

    void blackTaSuccess(String msg);

    void lookAuthVideoSuccess();

    void error(int code, String msg);
}
