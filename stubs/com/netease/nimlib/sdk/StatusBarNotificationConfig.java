/* Replacement for the NIM SDK's StatusBarNotificationConfig (not served here). */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean downTimeToggle;
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean hideContent;
    public boolean titleOnlyShowAppName;
}
