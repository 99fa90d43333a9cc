/*
 * Named, typed accessors over the encrypted key-value store in TPreferences for app-wide values:
 * account and token, SMS keys, access info, voice example URL and length, and one-time flags. Each
 * getter pairs with a saver that uses the same key string, so changing a key loses whatever is
 * already stored under the old one. One-shot flags read as true until their save or has method
 * writes false. The two alert-tip flags are scoped per account by appending the saved account to
 * the key.
 */
package com.ixnolix.base.app.common.preference;

public class SysPreferences extends TPreferences {

    private static final String KEY_USER_ACCOUNT = "KEY_USER_ACCOUNT";
    private static final String KEY_USER_TOKEN = "KEY_USER_TOKEN";
    /**
     * Prefix keys: a suffix is appended before storing, either the fixed "1" or the current
     * account, so the full key differs from the constant.
     */
    private static final String KEY_IS_FIRST_CALLING = "first_calling_";
    private static final String KEY_VOICE_EXAMPLE_URL = "KEY_VOICE_EXAMPLE_URL";
    private static final String KEY_VOICE_EXAMPLE_SECONDS = "KEY_VOICE_EXAMPLE_SECONDS";
    private static final String KEY_IS_FIRST_ENTER_TA_HOME = "first_enter_ta_home_";
    private static final String KEY_IS_FIRST_ENTER_HOME = "first_enter_home_";
    private static final String KEY_IS_ALERT_TIP_NOTIFICATION = "is_alert_tip_notification_";
    private static final String KEY_IS_ALERT_TIP_VIDEO_CORN= "is_alert_tip_video_price_";

    private static final String SMS_SIGN_KEY = "sms_sign_key";
    private static final String SMS_ENCRYPT_KEY = "sms_encrypt_key";
    private static final String KEY_USER_ACCESS_INFO = "KEY_USER_ACCESS_INFO";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        // Returns null, not an empty string, when no account was saved.
        return getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveSmsSignKey(String smsSignKey) {
        saveString(SMS_SIGN_KEY, smsSignKey);
    }

    public static String getSmsSignKey() {
        // Unlike getUserAccount, this falls back to an empty string, so a missing key and a saved
        // empty value look the same.
        return getString(SMS_SIGN_KEY, "");
    }

    public static void saveSmsEncryptKey(String encryptKey) {
        saveString(SMS_ENCRYPT_KEY, encryptKey);
    }

    public static String getSmsEncryptKey() {
        return getString(SMS_ENCRYPT_KEY, "");
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserAccessInfos(String infos) {
        saveString(KEY_USER_ACCESS_INFO, infos);
    }

    public static String getUserAccessInfos() {
        return getString(KEY_USER_ACCESS_INFO, "");
    }

    public static boolean isFirstCalling() {
        // The suffix is always "1", so this flag is shared by every account on the device. It
        // stays true until saveFirstCalling writes false.
        return getBoolean(KEY_IS_FIRST_CALLING + "1", true);
    }

    public static void saveFirstCalling() {
        saveBoolean(KEY_IS_FIRST_CALLING + "1", false);
    }

    public static boolean is_alert_tip_video_corn(){
        // The key is the prefix plus getUserAccount(). With no saved account, Java string
        // concatenation appends the text "null", so every logged-out state shares one flag.
        return getBoolean(KEY_IS_ALERT_TIP_VIDEO_CORN + getUserAccount(), true);
    }
    public static void has_alert_tip_video_corn(){
        // This builds the same key as is_alert_tip_video_corn, so it only clears that flag while
        // the same account is saved.
        saveBoolean(KEY_IS_ALERT_TIP_VIDEO_CORN + getUserAccount(), false);
    }

    public static void save_voice_example_url(String voice_example_url) {
        saveString(KEY_VOICE_EXAMPLE_URL, voice_example_url);
    }

    public static String get_voice_example_url() {
        return getString(KEY_VOICE_EXAMPLE_URL, null);
    }

    public static void save_voice_example_seconds(int seconds) {
        saveInt(KEY_VOICE_EXAMPLE_SECONDS, seconds);
    }

    public static int get_voice_example_seconds() {
        // Returns 0 when nothing was saved, which cannot be told apart from a saved value of 0.
        return getInt(KEY_VOICE_EXAMPLE_SECONDS, 0);
    }

    public static boolean isFirstEnterTaHome() {
        return getBoolean(KEY_IS_FIRST_ENTER_TA_HOME + "1", true);
    }

    public static void saveFirstEnterTaHome() {
        saveBoolean(KEY_IS_FIRST_ENTER_TA_HOME + "1", false);
    }

    public static boolean isFirstEnterHome() {
        return getBoolean(KEY_IS_FIRST_ENTER_HOME + "1", true);
    }

    public static void saveFirstEnterHome() {
        saveBoolean(KEY_IS_FIRST_ENTER_HOME + "1", false);
    }

    public static boolean is_alert_tip_notification(){
        // Same per-account key scheme as is_alert_tip_video_corn: the prefix plus the saved
        // account.
        return getBoolean(KEY_IS_ALERT_TIP_NOTIFICATION + getUserAccount(), true);
    }
    public static void has_alert_tip_notification(){
        saveBoolean(KEY_IS_ALERT_TIP_NOTIFICATION + getUserAccount(), false);
    }

}
