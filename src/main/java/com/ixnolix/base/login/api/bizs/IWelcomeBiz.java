package com.ixnolix.base.login.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**欢迎界面接口
 */

public interface IWelcomeBiz {

    //获取默认配置信息
    public void getDefaultConfig(Context context, IResultCallback callback);
}
