/*
 * Invisible relay activity that reads an int "source" extra, starts one of four targets from it,
 * and finishes immediately. The targets are the incoming-call page, the main activity, a web page,
 * or a user's profile.
 */
package com.ixnolix.base.login.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.framework.activity.JsWebActivity;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * Description: 空的不需要展示的界面
 */
public class EmptyActivity extends Activity {

    /**
     * Intent extra key for the action code. A missing extra reads as 0, which matches no branch,
     * so the activity just closes.
     */
    public static final String EXTRAS_KEY_SOURCE = "EXTRAS_KEY_SOURCE";
    public static final int EXTRAS_VALUE_INCOME_AVCHAT = 9999;
    public static final int EXTRAS_VALUE_LOGOUT = 9998;
    public static final int EXTRAS_VALUE_H5 = 9997;
    public static final int EXTRAS_VALUE_TA_PERSON = 9996;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int source = getIntent().getIntExtra(EXTRAS_KEY_SOURCE, 0);
        if(EXTRAS_VALUE_INCOME_AVCHAT == source){
            TAgent.getIntance().getCallingCache().getInComingAgent().launchCallPage(); // 直接唤起来电界面
        }else if(EXTRAS_VALUE_LOGOUT == source){
            TAgent.getIntance().intoMainActivity(this);
        }else if(EXTRAS_VALUE_H5 == source){
            // For the H5 source the "target" string is passed to JsWebActivity.actionStart. An
            // empty or missing target opens nothing.
            String target = getIntent().getStringExtra("target");
            if(!StringUtil.isEmpty(target)) {
                JsWebActivity.actionStart(this, target);
            }
        }else if(EXTRAS_VALUE_TA_PERSON == source){
            // For the profile source, "target" is used as the user id of a new TaUserInfo.
            String target = getIntent().getStringExtra("target");
            if(!StringUtil.isEmpty(target)) {
                TaUserInfo userInfo = new TaUserInfo();
                userInfo.setUid(target);
                TaPersonActivity.start(this, userInfo);
            }
        }

        // Runs on every path, including an unknown source or an empty target, so this activity
        // never stays on screen.
        finish();
    }
}
