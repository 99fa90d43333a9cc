/* Stand-in for Umeng analytics (an analytics service is not rebuilt here): it counts the events it is given. */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends nothing: lifecycle and page calls are ignored and onEvent only tallies ids in memory,
 * unlike Umeng, which records and uploads them.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static final Map<String, Integer> events = new HashMap<>();

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void enableEncrypt(boolean encrypt) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer n = events.get(eventId);
        events.put(eventId, n == null ? 1 : n + 1);
    }

    /** How often an event was reported. */
    public static synchronized int eventCount(String eventId) {
        Integer n = events.get(eventId);
        return n == null ? 0 : n;
    }

    public static void onKillProcess(Context context) {
    }
}
