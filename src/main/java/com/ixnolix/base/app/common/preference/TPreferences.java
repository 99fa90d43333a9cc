/*
 * Static helpers that read and write one private SharedPreferences file, encrypting every key with
 * AES and, for strings, the value as well. Subclasses call the typed save/get pairs. A lookup
 * encrypts the key again, so it finds the stored entry only if AESUtils.encrypt gives the same
 * output for the same input every time. Writes use commit(), which writes synchronously and blocks
 * the calling thread until done.
 */
package com.ixnolix.base.app.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.cnlib.common.utils.safe.AESUtils;

public class TPreferences {

    protected static void saveString(String key, String value) {
        String k = encrypt(key);
        String v = encrypt(value);
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(k, v);
        editor.commit();
    }

    protected static String getString(String key, String defValue) {
        String k = encrypt(key);
        String v = getSharedPreferences().getString(k, defValue);
        // When the key is absent, SharedPreferences returns the default, and a non-null default is
        // also passed through decrypt. A null default skips decryption and returns null.
        return v == null ? null : decrypt(v);
    }

    protected static void saveBoolean(String key, boolean value) {
        String k = encrypt(key);
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // For booleans, ints and longs only the key is encrypted; the value is stored with its own
        // SharedPreferences type.
        editor.putBoolean(k, value);
        editor.commit();
    }

    protected static boolean getBoolean(String key, boolean defValue) {
        String k = encrypt(key);
        return getSharedPreferences().getBoolean(k, defValue);
    }

    protected static void saveInt(String key, int value) {
        String k = encrypt(key);
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(k, value);
        editor.commit();
    }

    protected static int getInt(String key, int defValue) {
        String k = encrypt(key);
        return getSharedPreferences().getInt(k, defValue);
    }

    protected static void saveLong(String key, long value) {
        String k = encrypt(key);
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(k, value);
        editor.commit();
    }

    protected static long getLong(String key, long defValue) {
        String k = encrypt(key);
        return getSharedPreferences().getLong(k, defValue);
    }

    protected static SharedPreferences getSharedPreferences() {
        // The context is looked up from TAgent on every call rather than cached in this class.
        return TAgent.getIntance().getContext().getSharedPreferences("XYRJ_1_0_0",
                Context.MODE_PRIVATE);
    }

    protected static String encrypt(String value) {
        return AESUtils.encrypt("YOUR_PREFS_AES_KEY", value);
    }

    protected static String decrypt(String value) {
        return AESUtils.decrypt("YOUR_PREFS_AES_KEY", value);
    }
}
