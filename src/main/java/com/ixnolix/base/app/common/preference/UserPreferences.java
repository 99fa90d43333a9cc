/*
 * Notification and audio settings built on TPreferences. The NetEase NIM
 * StatusBarNotificationConfig is flattened with fastjson into one JSON string, stored as one
 * encrypted string, and rebuilt field by field on read. The other settings are single booleans or
 * a string. getStatusBarNotificationConfig always returns a new config object. It is filled from
 * storage when the stored text looks like a JSON object; otherwise it keeps the values set by its
 * constructor.
 */
package com.ixnolix.base.app.common.preference;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class UserPreferences extends TPreferences {

    private static final String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";
    private static final String KEY_SB_NOTIFY_TOGGLE = "KEY_SB_NOTIFY_TOGGLE";

    private static final String KEY_USER_LOGINED_SUCCESS_PHONE = "KEY_USER_LOGINED_SUCCESS_PHONE";
    private static final String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";

    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        String jsonString = getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, "");
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // The null, empty and brace checks skip parsing for missing or non-object text, so the
        // default-constructed config is returned unchanged.
        if (jsonString != null && !"".equals(jsonString)
                && jsonString.startsWith("{")
                && jsonString.endsWith("}")) {
            try {


                // These keys must match those written in saveStatusBarNotificationConfig,
                // including the lowercase LED keys ledargb, ledonms and ledoffms on both sides.
                JSONObject jsonObject= JSONObject.parseObject(jsonString);
                if (jsonObject != null) {
                    config.downTimeBegin = jsonObject.getString("downTimeBegin");
                    config.downTimeEnd = jsonObject.getString("downTimeEnd");
                    config.downTimeToggle = jsonObject.getBoolean("downTimeToggle");
                    config.ring = jsonObject.getBoolean("ring");
                    config.vibrate = jsonObject.getBoolean("vibrate");
                    // fastjson's getIntValue yields 0 for a missing key, so absent int fields such
                    // as the LED timings become 0 rather than keeping the constructor value.
                    config.notificationSmallIconId = jsonObject.getIntValue("notificationSmallIconId");
                    config.notificationSound = jsonObject.getString("notificationSound");
                    config.hideContent = jsonObject.getBoolean("hideContent");
                    config.ledARGB = jsonObject.getIntValue("ledargb");
                    config.ledOnMs = jsonObject.getIntValue("ledonms");
                    config.ledOffMs = jsonObject.getIntValue("ledoffms");
                    config.titleOnlyShowAppName = jsonObject.getBoolean("titleOnlyShowAppName");


                }
            } catch (Exception e) {
                // Any exception while parsing or assigning is only logged. The config is still
                // returned, with fields filled up to the one that failed.
                e.printStackTrace();
            }

        }

        return config;
    }

    public static void saveStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("downTimeBegin", config.downTimeBegin);
            jsonObject.put("downTimeEnd", config.downTimeEnd);
            jsonObject.put("downTimeToggle", config.downTimeToggle);
            jsonObject.put("ring", config.ring);
            jsonObject.put("vibrate", config.vibrate);
            jsonObject.put("notificationSmallIconId", config.notificationSmallIconId);
            jsonObject.put("notificationSound", config.notificationSound);
            jsonObject.put("hideContent", config.hideContent);
            jsonObject.put("ledargb", config.ledARGB);
            jsonObject.put("ledonms", config.ledOnMs);
            jsonObject.put("ledoffms", config.ledOffMs);
            jsonObject.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if a put above threw, so the stored JSON may hold only the fields added
        // before the failure.
        saveString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, jsonObject.toString());
    }

    /**
     * 免打扰
     */
    public static boolean getMsgIgnore() {
        // Defaults to false, while the notification toggle and earphone mode below default to
        // true. On a fresh install, do-not-disturb is off and the other two are on.
        return getBoolean(KEY_MSG_IGNORE, false);
    }

    public static void setMsgIgnore(boolean enable) {
        saveBoolean(KEY_MSG_IGNORE, enable);
    }

    /**
     * 通知栏提醒开关
     */
    public static void setNotificationToggle(boolean on) {
        saveBoolean(KEY_SB_NOTIFY_TOGGLE, on);
    }

    public static boolean getNotificationToggle() {
        return getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        saveBoolean(KEY_EARPHONE_MODE, on);
    }

    public static boolean isEarPhoneModeEnable() {
        return getBoolean(KEY_EARPHONE_MODE, true);
    }

    public static void saveLoginedSuccessUserPhone(String account) {
        saveString(KEY_USER_LOGINED_SUCCESS_PHONE, account);
    }

    public static String getLoginedSuccessUserPhone() {
        // Returns null when nothing was saved under this key.
        return getString(KEY_USER_LOGINED_SUCCESS_PHONE, null);
    }
}
