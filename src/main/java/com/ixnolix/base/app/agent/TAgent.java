/*
 * Holds the app-wide state behind one lazily created instance: the Application, account and TCache
 * caches, calling cache, activity collector and UI kit agent. init(Application) must run before
 * any getter or helper is used, since until then the fields are null. The navigation helpers use
 * the collector to start one screen and finish the others. signOut also clears the account and
 * logs out of the UI kit first. It also groups in-flight retrofit calls under an integer key so a
 * whole group can be cancelled, and runs the update check using TCache's channel.
 */
package com.ixnolix.base.app.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.wind.updateapp.DialogStyle;
import com.wind.updateapp.UpdateAgent;
import com.wind.updateapp.UpdateApi;
import com.wind.updateapp.UpdateInfo;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.cache.AccountCache;
import com.ixnolix.base.app.agent.cache.TCache;
import com.ixnolix.base.app.common.ActivityCollector;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.calls.cache.CallingCache;
import com.ixnolix.base.login.activity.LauncherActivity;
import com.ixnolix.base.login.activity.MainActivity;
import com.ixnolix.base.login.activity.SexSelectionActivity;
import com.ixnolix.cnlib.common.utils.storage.StorageUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.UIThread;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TAgent {

    private Application application = null;
    private AccountCache accountCache = null;
    private UIKitAgent uiKitAgent = null;
    private TCache tCache = null;
    private CallingCache callingCache = null;
    private ActivityCollector collector = null;
    /**
     * Outer key groups calls, inner Long key identifies one call within the group. This is a plain
     * HashMap with no synchronisation.
     */
    private Map<Integer, Map<Long, retrofit2.Call>> httpCalls = new HashMap<>();

    private TAgent(){
    }
    /**
     * The collector, caches and calling cache are created only on the first call. StorageUtil and
     * a new UIKitAgent are set up again on every call.
     */
    public void init(Application application){
        this.application = application;
        if(collector==null) {
            collector = new ActivityCollector();
            collector.initActivityLifeCycle(application);
        }
        if(accountCache==null)
            accountCache = new AccountCache();
        if(tCache==null) {
            tCache = new TCache();
            tCache.init(application);
        }
        if(callingCache==null)
            callingCache = new CallingCache();
        StorageUtil.init(application,null);
        uiKitAgent = new UIKitAgent();
        uiKitAgent.init(application, MainActivity.class, R.drawable.ic_launcher_notification,R.mipmap.ic_avatar_default,R.drawable.nim_avatar_group);
    }
    /**
     * Throws NullPointerException if called before init, because collector is still null.
     */
    public boolean isAppLife(){
        return collector.isLife();
    }
    public Context getContext(){
        return application;
    }
    /**
     * The gender-selection branch starts its screen without finishing any activity. Only the main
     * branch asks the collector to finish others.
     */
    public void intoMainActivity(Activity activity){
        // 性别未设置(1:男 2:女)时先进入性别选择
        if(getIntance().getAccountCache().getUserInfo().getGender()!=OptionsConfig.OPTIONS_GENDER_MAN&&getIntance().getAccountCache().getUserInfo().getGender()!=OptionsConfig.OPTIONS_GENDER_WOMAN){
            activity.startActivity(new Intent(activity, SexSelectionActivity.class));
        }
        else {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("isFromNotification", false);
            activity.startActivity(intent);
            collector.finishAll(MainActivity.class);
        }
    }
    public void signOut(Context context){
        signOut(context,0);
    }
    /**
     * A logoutflag of 0 or less adds no extra. The account is cleared and the UI kit logged out
     * before the launcher starts and the other activities are finished.
     */
    public void signOut(Context context, int logoutflag){
        accountCache.clear();
        uiKitAgent.logout();
        Intent intent = new Intent(context, LauncherActivity.class);
        if(logoutflag>0)
            intent.putExtra(UIKitAgent.LOGOUT_FLAG,logoutflag);
        context.startActivity(intent);
        collector.finishAll(LauncherActivity.class);
    }
    public AccountCache getAccountCache(){
        return accountCache;
    }
    public TCache getTCache() { return tCache;  }
    public CallingCache getCallingCache() { return callingCache; }
    public UIKitAgent getUiKitAgent() {
        return uiKitAgent;
    }
    public ActivityCollector getActivityCollector(){ return collector; }


    /**
     * The group is created on first use. Reusing a key replaces the earlier call without
     * cancelling it: addCalls(7, 1L, a) then addCalls(7, 1L, b) leaves only b under 7.
     */
    public void addCalls(Integer vcode, Long key, retrofit2.Call call){
        if(httpCalls.containsKey(vcode)){
            httpCalls.get(vcode).put(key,call);
        }
        else{
            Map<Long,retrofit2.Call> calls = new HashMap<>();
            calls.put(key,call);
            httpCalls.put(vcode,calls);
        }
    }
    /**
     * Removes the entry without cancelling the call. The group stays, even when it becomes empty.
     */
    public void releaseCall(Integer vcode, Long key){
        if(httpCalls.containsKey(vcode)){
            Map<Long,retrofit2.Call> calls = httpCalls.get(vcode);
            if(calls.containsKey(key)){
                retrofit2.Call call = calls.get(key);
                calls.remove(key);
            }
        }
    }
    /**
     * Cancels every call in the group, then removes the group. An unknown vcode does nothing.
     */
    public void cancelCalls(Integer vcode){
        if(httpCalls.containsKey(vcode)){
            Map<Long,retrofit2.Call> calls = httpCalls.get(vcode);
            Iterator<retrofit2.Call> iterator = calls.values().iterator();
            while(iterator.hasNext()) {
                retrofit2.Call call = iterator.next();
                call.cancel();
            }
            calls.clear();
            httpCalls.remove(vcode);
        }
    }
    /**
     * The holder class is loaded only on the first getIntance, so the JVM creates the instance
     * lazily and exactly once.
     */
    private static class SingletonHolder {
        static TAgent INSTANCE = new TAgent();
    }

    public static TAgent getIntance() {
        return SingletonHolder.INSTANCE;
    }

    private Object readResolve() {
        return getIntance();
    }

    /**
     * The dialog style is written to the shared UpdateAgent on every call. The forced path
     * installs a listener: status 1 shows the update dialog with the returned info, 2 and 0 each
     * post a different toast through UIThread, and other statuses are ignored.
     */
    public void checkUpdate(final FragmentActivity activity, final boolean isforce){
        final DialogStyle style = new DialogStyle.Builder()
                .setContentBackground(R.drawable.round_corner_white_dialog)
                .setLeftBtnBackground(R.drawable.cancel_btn_dialog_bg)
                .setLeftBtnTextColor(activity.getResources().getColor(R.color.color_808080))
                .setRightBtnBackground(R.drawable.round_corner_regist_bg)
                .setRightBtnTextColor(activity.getResources().getColor(R.color.color_btn_white))
                .setCheckBoxBackground(R.drawable.selector_bg_checkbox_small_2)
                .build();
        UpdateAgent.getInstance().setDialogStyle(style);
        if(isforce){
            UpdateAgent.getInstance().setUpdateListener(new UpdateApi.UpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus,final UpdateInfo info) {
                    switch (updateStatus) {
                        case 1:
                            UpdateAgent.showUpdateDialog(activity,info,isforce,style);
                            break;
                        case 2:
                            UIThread.getInstance().post(new Interactor() {
                                @Override
                                public void run() {
                                    ToastDialog.showToast(activity, R.string.text_sys_4);
                                }
                            });
                            break;
                        case 0:
                            UIThread.getInstance().post(new Interactor() {
                                @Override
                                public void run() {
                                    ToastDialog.showToast(activity, R.string.text_sys_3_1);
                                }
                            });
                            break;
                    }
                }
            });
            UpdateAgent.getInstance().forceUpdate(activity,tCache.getUmeng_channel());
        }
        else {
            // Clears any listener left by an earlier forced check, so the plain update does not
            // show the forced path's dialog or toasts.
            UpdateAgent.getInstance().setUpdateListener(null);
            UpdateAgent.getInstance().update(activity,tCache.getUmeng_channel());
        }
    }
}
