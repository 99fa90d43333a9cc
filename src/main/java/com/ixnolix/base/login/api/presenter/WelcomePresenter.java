/*
 * Reads the public config and turns it into stored preferences and a logo URL for the welcome
 * view. On success it stores the SMS sign and encrypt keys, updates the voice example settings and
 * passes on logo_url. On failure it passes null, so both outcomes end in getLogoUrlSuccess.
 */
package com.ixnolix.base.login.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.login.api.bizs.IWelcomeBiz;
import com.ixnolix.base.login.api.bizs.impl.WelcomeBiz;
import com.ixnolix.base.login.api.views.IWelcomeView;

/**欢迎界面逻辑处理
 */

public class WelcomePresenter {

    private IWelcomeView welcomeViewView = null;
    private IWelcomeBiz welcomeBiz = null;

    public WelcomePresenter(IWelcomeView welcomeViewView) {
        this.welcomeViewView = welcomeViewView;
        // The biz is created here, so getDefaultConfig can be called right after construction.
        this.welcomeBiz = new WelcomeBiz();
    }

    public void getDefaultConfig(Context context){
        welcomeBiz.getDefaultConfig(context, new TResultCallback<JSONObject>(context) {
            @Override
            protected void doSuccess(JSONObject items, String msg) {
                JSONObject configsObj = items.getJSONObject("configs");
                SysPreferences.saveSmsSignKey(configsObj.getString("smssignkey"));
                SysPreferences.saveSmsEncryptKey(configsObj.getString("smsencryptkey"));
                String logo_url = null;
                // If logo_url is missing, null is passed, which the view treats as no logo.
                if (items.containsKey("logo_url")) logo_url = items.getString("logo_url");

                // If voice_example is absent, the stored values are left as they were. If it is
                // present but lacks url_aac or duration, they are reset to "" and 0.
                if (configsObj.containsKey("voice_example")){
                    JSONObject voice = configsObj.getJSONObject("voice_example");
                    if (voice.containsKey("url_aac")&&voice.containsKey("duration")){
                        SysPreferences.save_voice_example_url(voice.getString("url_aac"));
                        SysPreferences.save_voice_example_seconds(voice.getIntValue("duration"));
                    }else {
                        SysPreferences.save_voice_example_url("");
                        SysPreferences.save_voice_example_seconds(0);
                    }
                }

                welcomeViewView.getLogoUrlSuccess(logo_url);
            }
            @Override
            protected void doFailure(int errorCode, String error) {
                // A failure is reported the same way as a missing logo, so the welcome screen
                // still moves on.
                welcomeViewView.getLogoUrlSuccess(null);
            }
        });
    }
}
