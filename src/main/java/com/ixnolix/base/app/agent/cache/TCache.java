/*
 * Collects device and app facts once in init (channel meta-data, device id, brand, OS, package id,
 * version name and screen size) and serves them through getters. init must run before
 * getStatus_height or getLocation, which use the stored Context. setLocation resolves province and
 * city on a JobExecutor thread, so the location fields are volatile to make that result visible to
 * callers on other threads. The school list is only held for whoever sets it.
 */
package com.ixnolix.base.app.agent.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.cnlib.common.utils.sys.DeviceUtil;
import com.ixnolix.cnlib.common.utils.sys.LocationUtil;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.JobExecutor;

public class TCache {
    /*
     * Fields
     * ********************
     */

    private final String META_DATA_KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * Null until init runs.
     */
    private Context mContext = null;

    private String api_version = null;
    private String umeng_channel;
    private String ifa;
    private String brand;
    private String os;
    private String app_id;
    private String app_version;

    private int screen_width = 0;
    private int screen_height = 0;
    private int status_height = 0;

    /**
     * Written from the background job in setLocation and read from other threads.
     */
    private volatile String[] location;
    private volatile boolean isLocationInit = false;
    
    private JSONArray allSchools = null;

    /*
     * Methods
     * ********************
     */

    public void init(Context context) {
        mContext = context;
        // A NameNotFoundException stops assignment part-way; fields set before the failure keep
        // their new values, and later ones keep their defaults.
        try {
            final PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            api_version = "v1";
            // Falls back to "developer_android" when the UMENG_CHANNEL meta-data key is absent.
            umeng_channel = appInfo.metaData.getString(META_DATA_KEY_UMENG_CHANNEL, "developer_android");
            ifa = DeviceUtil.getUniqueDevId(context);
            brand = DeviceUtil.getPhoneBrand();
            os = DeviceUtil.getOSVersion();
            app_id = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            app_version = packageInfo.versionName;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screen_width = display.getWidth();
            screen_height = display.getHeight();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getApi_version() {
        return api_version;
    }

    public String getUmeng_channel() {
        return umeng_channel;
    }

    public String getIfa() {
        return ifa;
    }

    public String getBrand() {
        return brand;
    }

    public String getOs() {
        return os;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public int getStatus_height() {
        if (status_height != 0) {
            return status_height;
        } else {
            int result = 38;
            // Looks up the system status_bar_height dimension; when no such resource exists (id
            // 0), 38 pixels is returned.
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                result = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }
    }

    public boolean isLocationInit() {
        return isLocationInit;
    }
    
    public void setLocation(final double latitude, final double longitude) {
    	// Set true at once, so isLocationInit reports true while the lookup is still running. The
    	// job then sets it to whether a location was resolved.
    	isLocationInit = true;
        JobExecutor.getInstance().execute(new Interactor() {
            @Override
            public void run() {
                TCache.this.location = LocationUtil.getLocationProviceAndCity(TCache.this.mContext, latitude, longitude);
                TCache.this.isLocationInit = (TCache.this.location != null);
            }
        });
    }

    public String[] getLocation(boolean isEmptyable) {
        if (location == null && !isEmptyable) {
            // With isEmptyable false and no location yet, resolution runs synchronously on the
            // calling thread without coordinates, and its result is stored. With isEmptyable true,
            // null may be returned.
            location = LocationUtil.getLocationProviceAndCity(mContext);
        }
        return location;
    }

	public JSONArray getAllSchools() {
		return allSchools;
	}

	public void setAllSchools(JSONArray allSchools) {
		this.allSchools = allSchools;
	}

}
