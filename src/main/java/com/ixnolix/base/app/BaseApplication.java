/*
 * Starts the app's shared services once per process when the Application is created: the TAgent
 * singleton first, then crash reporting, analytics, and the third-party login and share platform.
 */
package com.ixnolix.base.app;

import android.app.Application;

import com.ixnolix.base.app.agent.CrasheyeAgent;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.agent.ThirdPartyAgent;
import com.ixnolix.base.app.agent.UmengAgent;

/**
 * 应用入口：初始化全局单例（缓存、云信、存储），崩溃统计、友盟统计和第三方登录分享
 */
public class BaseApplication extends Application {

    private static final String CRASHEYE_APP_KEY = "YOUR_CRASHEYE_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, because the next call reads the app version and channel from TAgent's
        // cache.
        TAgent.getIntance().init(this);
        CrasheyeAgent.init(this, CRASHEYE_APP_KEY, TAgent.getIntance().getTCache().getApp_version(),
                TAgent.getIntance().getTCache().getUmeng_channel(), true);
        UmengAgent.init(this);
        ThirdPartyAgent.getInstance().initPlatform(this, false);
    }
}
