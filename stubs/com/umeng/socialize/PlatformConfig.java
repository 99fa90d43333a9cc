/* Stand-in for Umeng social's platform keys (a sign-in and share service is not rebuilt here). */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }

    public static void setWeixin(String appId, String secret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
