package com.ixnolix.base.login.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**登录业务接口
 */

public interface ILoginBiz {

    //检测手机号
    public void checkMobile(Context context, String mobile, IResultCallback callback);

    //手机号登录
    public void loginByPhone(Context context, String phone, String password, IResultCallback callback);

    //微信登录
    public void loginByWechat(Context context, String access_token, String type, String unionId, String nickname, IResultCallback callback);
}
