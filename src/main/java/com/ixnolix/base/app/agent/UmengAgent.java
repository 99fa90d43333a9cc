/*
 * Wraps Umeng MobclickAgent analytics behind static methods. Each method first checks isUmeng, so
 * nothing is sent when the cached channel is "developer_default". init is meant for the
 * Application; the other calls follow activity, page and event lifecycles.
 */
package com.ixnolix.base.app.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class UmengAgent {
    private static boolean isUmeng(){
        // The channel is re-read from the TAgent cache on every call rather than stored here.
        String umeng_channel = TAgent.getIntance().getTCache().getUmeng_channel();
        return !"developer_default".equals(umeng_channel);
    }

    /**
     * Turns off automatic activity duration tracking, so pages are measured through onPageStart
     * and onPageEnd. It also sets the normal scenario, turns off debug mode and turns on log
     * encryption.
     */
    public static void init(Application application){
        if(isUmeng()){
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setDebugMode(false);//调试模式
            MobclickAgent.enableEncrypt(true);//日志加密
        }
    }

    public static void onResume(Activity context){
        if(isUmeng()) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Activity context){
        if(isUmeng()) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onPageStart(String eventName){
        if(isUmeng()) {
            MobclickAgent.onPageStart(eventName);
        }
    }

    public static void onPageEnd(String eventName){
        if(isUmeng()) {
            MobclickAgent.onPageEnd(eventName);
        }
    }

    public static void onEvent(Context context,String eventName){
        if(isUmeng()){
            // Events with a null or empty name are skipped.
            if(!StringUtil.isEmpty(eventName)) {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    public static void onKillProcess(Context context) {
        if(isUmeng()) {
            MobclickAgent.onKillProcess(context);
        }
    }
}
