/*
 * Gates the Crasheye library on the channel read from TAgent's TCache, so both methods act only
 * when that channel is not "developer_default". init pushes the version, upload policy, channel
 * and app key, then the AccountCache account, so TAgent.init must run first.
 */
package com.ixnolix.base.app.agent;

import android.app.Application;

import com.xsj.crasheye.Crasheye;

public class CrasheyeAgent {

    /**
     * Any other channel, including null, yields true, because equals is called on the literal.
     */
    private static boolean isCrasheye(){
        if(!"developer_default".equals(TAgent.getIntance().getTCache().getUmeng_channel()))
            return true;
        else return false;
    }

    public static void init(Application application,String appkey,String appversion,String channelId,boolean isFlush){
        if(isCrasheye()) {
            Crasheye.setAppVersion(appversion);
            Crasheye.setFlushOnlyOverWiFi(isFlush);//是否仅在wifi下上传数据
            Crasheye.setChannelID(channelId);
            Crasheye.init(application, appkey);
            //设置用户唯一标识(用户账号)
            Crasheye.setUserIdentifier(TAgent.getIntance().getAccountCache().getAccount());
        }
    }

    public static void setFlushOnlyOverWiFi(boolean isFlush) {
        if(isCrasheye()) {
            Crasheye.setFlushOnlyOverWiFi(isFlush);//是否仅在wifi下上传数据
        }
    }
}
