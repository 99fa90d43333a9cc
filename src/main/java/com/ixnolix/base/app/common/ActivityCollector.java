/*
 * Keeps a list of the app's live activities and a count of started ones, both fed by one
 * ActivityLifecycleCallbacks object registered on the Application. Created activities are appended
 * and destroyed ones removed, so the list runs from oldest to newest of those still alive. When
 * the started count rises from zero, the code brings back the calling screen or hands off to the
 * incoming-call agent. Resume and pause go to UmengAgent. Nothing is tracked until
 * initActivityLifeCycle runs.
 */
package com.ixnolix.base.app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.agent.UmengAgent;
import com.ixnolix.base.calls.activity.CallingActivity;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    /**
     * Built once and kept, so a later unregister passes the same instance that was registered.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    /**
     * Kept in creation order; getTopActivity depends on that order.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * The contains check keeps each instance in the list at most once.
     */
    private void addActivity(Activity activity) {
        if (!activities.contains(activity))
            activities.add(activity);
    }

    /**
     * Does nothing if the activity was never added.
     */
    private void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Example: A starts (1), B starts (2), A stops (1), so this is still true.
     */
    public boolean isLife() {
        return lifeCount > 0;
    }

    /**
     * Compares exact runtime classes, so a subclass of clz is finished too; passing null finishes
     * all. finish() only requests destruction, and removal waits for onActivityDestroyed, so the
     * loop never changes the list it walks.
     */
    public void finishAll(Class clz) {
        for (Activity activity : activities) {
            if (activity.getClass() != clz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Returns the newest activity still alive, which need not be the one on screen; null when none
     * are tracked.
     */
    public Activity getTopActivity() {
        if (activities != null && activities.size() > 0)
            return activities.get(activities.size() - 1);
        return null;
    }

    /**
     * Counts activities between onStart and onStop; zero means none is visible.
     */
    private int lifeCount = 0;

    /**
     * Registration is skipped below API 14, where lifecycle callbacks are not available.
     */
    public void initActivityLifeCycle(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityStopped(Activity activity) {
                        --lifeCount;
                        // Reaching zero means the last visible activity has stopped.
                        if (lifeCount == 0) {
                            LogUtil.d("Application", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Tested before the increment so only the 0→1 step fires it. Moving from A
                        // to B starts B before A stops, so the count goes 1→2→1 and this branch is
                        // skipped.
                        if (lifeCount == 0) {
                            LogUtil.d("Application", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                            // 判断当前是否是在视频页面
                            if (TAgent.getIntance().getCallingCache().isVideoChatting()) {
                                Intent stackIntent = new Intent();
                                stackIntent.setClass(activity, CallingActivity.class);
                                // SINGLE_TOP reuses CallingActivity if it is already on top rather
                                // than stacking a second copy.
                                stackIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(stackIntent);
                            } else {
                                TAgent.getIntance().getCallingCache().getInComingAgent().launchCallPage();
                            }
                        }
                        ++lifeCount;
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity,
                            Bundle outState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        UmengAgent.onResume(
                                activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        UmengAgent.onPause(
                                activity);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Cancels TAgent calls keyed by this activity's hashCode, then drops it
                        // from the list.
                        TAgent.getIntance().cancelCalls(activity.hashCode());
                        removeActivity(activity);
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        addActivity(activity);
                    }
                };
            }
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Does nothing if initActivityLifeCycle never built the callbacks; the object is kept, so a
     * later init reuses it.
     */
    public void unregisterActivityLifeCycle(Application application) {
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(
                    lifecycleCallbacks);
        }
    }
}
