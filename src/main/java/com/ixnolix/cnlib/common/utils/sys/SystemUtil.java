/*
 * Looks up the name of the current process.
 */
package com.ixnolix.cnlib.common.utils.sys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 系统信息
 */
public class SystemUtil {

    /** 当前进程名 */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Entries are matched by pid to find this process's own entry.
                if (info.pid == pid) return info.processName;
            }
        }
        // Used when the running-process list is null or has no entry for this pid.
        return Application.getProcessName();
    }
}
